/*
 * Keeps tasks in last-in, first-out order; cancelAll cancels every held task in the stack's
 * bottom-to-top iteration order and then empties it.
 */
package Ilil.Iu4e28L.ILil.I1I.task;

import java.util.Stack;

public class TaskStack {
    public Stack<Task> tasks = new Stack<>();

    public void push(Task task) {
        this.tasks.push(task);
    }

    public boolean isEmpty() {
        return this.tasks.isEmpty();
    }

    /**
     * Throws EmptyStackException when the stack is empty, so check isEmpty first.
     */
    public Task pop() {
        return this.tasks.pop();
    }

    public void cancelAll() {
        if (!isEmpty()) {
            for (Task task : this.tasks) {
                task.cancel();
            }
            this.tasks.clear();
        }
    }
}
