/*
 * Collects the parts of a call result and freezes them into a ResultImpl whose fields cannot be
 * reassigned. Until set, a result reports failure, code -1 and a null message, and build
 * substitutes an empty value set for a missing one, so values() on a built result is never null.
 */
package lib.openvk.api.proto.bridge.impl;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class ResultBuilder {

    private int code;
    private String message;
    private boolean success;
    private ValueSet values;

    private ResultBuilder() {
        success = false;
        code = -1;
        message = null;
        values = null;
    }


    public final static ResultBuilder create() {
        return new ResultBuilder();
    }

    public ResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ResultBuilder setValues(ValueSet values) {
        this.values = values;
        return this;
    }


    public ResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }


    /**
     * Each build makes a new ResultImpl from the current fields, so one builder can produce
     * several results; a null value set is replaced by a fresh, empty one each time.
     */
    public Result build() {
        return new ResultImpl(success, code, message, null == values ? BridgeValueSetBuilder.create().build() : values);
    }


    public static final class ResultImpl implements Result {
        private final int code;
        private final boolean success;
        private final String message;
        private final ValueSet values;


        private ResultImpl(boolean success, int code, String message, ValueSet values) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.values = values;
        }

        @Override
        public boolean isSuccess() {
            return success;
        }

        @Override
        public int code() {
            return code;
        }

        @Override
        public String message() {
            return message;
        }

        @Override
        public ValueSet values() {
            return values;
        }
    }
}
