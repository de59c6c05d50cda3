/*
 * Queues cache items by key and hands batches to background threads. put records an item under the
 * shared lock in the static entries map and keyQueue. Unless a flush is marked running and the
 * last one started less than flushIntervalMs ago, it then moves both collections into a new
 * CacheFlushTask and starts it on a fresh Thread. The task sorts its keys by expiry time, calls
 * isValid on each item and logs any Throwable, then clears the static flushing flag and
 * nextFlushTime.
 */
package app.links.cache;

import android.util.Pair;

import app.log.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;

public class EventBus {


    /**
     * Owns a private snapshot of the queued entries and keys; the only shared static fields it
     * writes are flushing and nextFlushTime.
     */
    public static class CacheFlushTask implements Runnable{

        public  HashMap<String, Pair<Long, CacheItem>> entries = new HashMap<>();
        public LinkedList<String> keys                    = new LinkedList<>();

        /**
         * Copies and then clears the passed collections, so the caller's collections start empty
         * for the next batch; put calls this while holding lock, so no put lands between the copy
         * and the clear.
         */
        public CacheFlushTask(HashMap<String, Pair<Long, CacheItem>> entries, LinkedList<String> keys){
            this.entries.putAll(entries);
            this.keys.addAll(keys);
            entries.clear();
            keys.clear();
        }

        /**
         * Runs when the batch is done, also after a caught Throwable, so the next put starts a new
         * batch instead of waiting out the interval.
         */
        public final void resetState(){
            setNextFlushTime(0);
            setFlushing(false);
        }

        public final void markFlushing(){
            setFlushing(true);
        }

        @Override
        public void run() {
            markFlushing();
            try {
                HashMap<String, Pair<Long, CacheItem>>  entries = this.entries;
                LinkedList<String>                      keys    = this.keys;

                // Orders keys by expiry time, earliest first: if key a expires at 9 and key b at
                // 5, the sorted list is b, a.
                Comparator<String> comparator = EventBus.getComparator(entries);
                Collections.sort(keys,comparator);
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    String ref = keys.get(i);
                    Pair<Long,CacheItem> pair = entries.get(ref);
                    // Skips a key that has no entry; each isValid failure is swallowed, so one
                    // item cannot stop the rest of the batch.
                    if (pair != null) {
                        CacheItem event = pair.second;
                        try {
                            // result is not used
                            event.isValid();
                        } catch (Exception e) {
                        }
                    }
                }
            }catch(Throwable e){
                Logger.INSTANCE.logThrowable(e);
            }
            resetState();
        }
    }

    public static HashMap<String, Pair<Long, CacheItem>> entries = new HashMap<>();

    public static LinkedList<String> keyQueue = new LinkedList<>();

    public static HashMap getEntries(){
        return entries;
    }

    public final static Object lock = new Object();

    static {
        Executors.newSingleThreadExecutor();
    }

    public static boolean flushing = false;

    public static long nextFlushTime = 0;

    /**
     * Minimum gap in milliseconds between batch starts while a flush is marked running; a put
     * inside that gap only queues its item.
     */
    public static long flushIntervalMs = 15l;

    public static long lastFlushTime = 0l;


    public static long setNextFlushTime(long time){
        nextFlushTime = time;
        return time;
    }

    /**
     * Sorts keys by the expiryTime in the given entries, earliest first. Equal times compare as 1,
     * and a key missing from those entries compares as 0.
     */
    public static Comparator<String> getComparator(final HashMap<String, Pair<Long, CacheItem>> source){
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                Pair<Long, CacheItem> p1 = source.get(o1);
                Pair<Long, CacheItem> p2 = source.get(o2);
                if (p1 != null && p2 != null) {
                    return p1.first >= p2.first ? 1 : -1;
                }
                return 0;
            }
        };
    }

    public static boolean setFlushing(boolean value){
        flushing = value;
        return value;
    }

    public static void put(CacheItem item){
        String name = item.getKey();
        synchronized (lock){
            // A key that is put again is taken out of its old queue position and appended, so each
            // key appears once and its latest put moves it to the end.
            if(entries.containsKey(name)){
                keyQueue.remove(name);
            }

            // Pushes the next flush time two seconds ahead only when it has already passed, or is
            // 0 after a reset, so repeated puts within that window leave it unchanged.
            if(nextFlushTime <= System.currentTimeMillis()){
                nextFlushTime = System.currentTimeMillis() + 1000 * 2;
            }

            keyQueue.addLast(name);
            entries.put(name, new Pair<Long, CacheItem>(item.expiryTime, item));
        }

        Thread thread;

        long now = System.currentTimeMillis();
        if(flushing){
            // Example: a flush marked running started at 1000 ms; a put at 1010 ms gives 10 < 15
            // and returns with the item left queued, while a put at 1020 ms starts another batch.
            if(now - lastFlushTime < flushIntervalMs){
                return;
            }else{
                lastFlushTime = System.currentTimeMillis();
                Executors.newSingleThreadExecutor();
                synchronized (lock){
                    thread = new Thread(new CacheFlushTask(entries,keyQueue));
                }
            }
        }else{
            lastFlushTime = now;
            synchronized (lock){
                thread =new Thread(new CacheFlushTask(entries,keyQueue));
            }
        }
        thread.start();

    }
}
