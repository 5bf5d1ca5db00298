/*
 * Base model whose handleError passes the exception to every registered listener through a
 * notifier. Subclasses can override getNotifier to change how listeners are told.
 */
package com.briterel.powerassist.model;

import com.briterel.powerassist.listener.HandleErrorListener;

public class HandleErrorModel<E extends HandleErrorListener> extends Model<E> {
    public void handleError(final Exception e) {
        notifyListeners(getNotifier(e));
    }

    protected ListenerNotifier<E> getNotifier(final Exception e) {
        return new ListenerNotifier<E>() {
            @Override
            public void notifyListener(E listener) {
                listener.handleError(e);
            }
        };
    }
}
