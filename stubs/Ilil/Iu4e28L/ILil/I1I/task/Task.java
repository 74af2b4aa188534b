package Ilil.Iu4e28L.ILil.I1I.task;

/**
 * Part of the device-security SDK that the tree lacks (a vendor SDK no registry serves): a pending
 * task that TaskStack can cancel.
 */
public interface Task {
    void cancel();
}
