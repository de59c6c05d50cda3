package app.pool;

// 항목이 이미 해제된 뒤에 사용되는지 검사한다.
public abstract class StateVerifier {

    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * volatile so a release on one thread is seen by throwIfRecycled on another.
         */
        public volatile boolean isRecycled;

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isRecycled = isRecycled;
        }

        /**
         * Throws from FactoryPool.release until the next acquire() clears the flag.
         */
        @Override
        public void throwIfRecycled() {
            if (isRecycled) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    public StateVerifier() {
    }

    public abstract void throwIfRecycled();


    public abstract void setRecycled(boolean isRecycled);
}
