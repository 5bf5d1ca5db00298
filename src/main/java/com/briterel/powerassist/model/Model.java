/*
 * Generic listener holder that registers every new instance with the application and lets
 * subclasses pass a callback to each listener through a ListenerNotifier. The concurrent queue
 * lets listeners be added or removed while a notification pass is iterating.
 */
package com.briterel.powerassist.model;

import com.briterel.powerassist.app.PowerAssistApplication;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Model<E> {
    protected final ConcurrentLinkedQueue<E> mListeners = new ConcurrentLinkedQueue<E>();

    public Model() {
        PowerAssistApplication.getApplication().registerModel(this);
    }

    public void addListener(E listener) {
        mListeners.add(listener);
    }

    public void removeListener(E listener) {
        mListeners.remove(listener);
    }

    protected void notifyListeners(ListenerNotifier<E> notifier) {
        for (E listener : mListeners) {
            notifier.notifyListener(listener);
        }
    }

    public void clear() {
    }

    public interface ListenerNotifier <E> {
        void notifyListener(E listener);
    }
}
