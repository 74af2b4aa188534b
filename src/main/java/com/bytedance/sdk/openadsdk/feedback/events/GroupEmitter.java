/*
 * Reports group events through one handler as SparseArrays. Each call builds its own array, so no
 * state is shared between calls. The ids are 114102 for a group, 114103 for an entry, 114104 for a
 * detail and 114105 for a group together with an entry.
 */
package com.bytedance.sdk.openadsdk.feedback.events;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.api.data.model.Group;
import com.bytedance.sdk.openadsdk.api.data.model.GroupEntry;

import java.util.function.Function;

// Packs each event into a SparseArray keyed by event id (-99999987) and return type (-99999985).
public class GroupEmitter {

    /**
     * After construction this is never null, and every send method calls it directly.
     */
    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so the send methods need no null check.
     */
    public GroupEmitter(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = ValueSetBuilder.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    public void sendDetail(Group detail) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        // The argument is stored as given, including null. sendDetail and sendGroup put the same
        // Group type at key 0, so only the id (114104 versus 114102) tells them apart.
        valueSet.put(0, detail);
        valueSet.put(-99999987, 114104);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendGroup(Group group) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        valueSet.put(0, group);
        valueSet.put(-99999987, 114102);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendEntry(GroupEntry entry) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        valueSet.put(0, entry);
        valueSet.put(-99999987, 114103);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendGroupEntry(Group group, GroupEntry entry) {
        // This is the only two-payload event here: the group goes at key 0 and the entry at key 1,
        // which is why the capacity is 4 rather than 3.
        SparseArray<Object> valueSet = new SparseArray<>(4);
        valueSet.put(0, group);
        valueSet.put(1, entry);
        valueSet.put(-99999987, 114105);
        valueSet.put(-99999985, Void.class);
        // The result of apply is ignored, as it is in every send method.
        handler.apply(valueSet);
    }
}
