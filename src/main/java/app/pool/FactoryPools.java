package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools;

// 팩토리를 사용하면 풀이 비어있을 때 항목을 만들 수 있다.
public final class FactoryPools {

    /**
     * Supplies a new item whenever the wrapped pool has none to hand out.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Runs on every release, before the item goes back into the wrapped pool.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    // 재사용 여부를 검사하는 StateVerifier를 제공하는 항목.
    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };


    /**
     * Poolable items only get their recycled flag toggled; nothing else is reset on release.
     */
    public static <T extends Poolable> Pools.Pool<T> threadSafe(Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    public static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * The unchecked cast holds for any T because this resetter never touches its argument.
     */
    public static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> Pools.Pool<T> threadSafeSized(int size, Factory<T> factory) {
        return threadSafe(new Pools.SynchronizedPool<T>(size), factory);
    }

    public static <T> Pools.Pool<List<T>> listPool() {
        return sizedListPool(20);
    }

    /**
     * Each list is cleared on release, so acquire() always hands out an empty list.
     */
    public static <T> Pools.Pool<List<T>> sizedListPool(int size) {
        return createPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    // 풀이 비면 팩토리로 만들고, 반환할 때 리셋터로 초기화하는 풀
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * When pool.acquire() gives null a fresh item comes from factory. In both cases a Poolable is
         * marked not recycled before it is returned.
         */
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false /*isRelease*/);
            }
            return result;
        }

        /**
         * The item is marked recycled and reset before being offered to pool. Both happen even if
         * pool.release returns false, and that result is passed back unchanged.
         */
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true /*isRelease*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

}
