/*
 * Runnable wrapping a Kotlin Function0: mode 0 invokes it directly, and every other mode hands it
 * to CemInterstitialManager.runCallback instead.
 */
package app.lesson;

import com.norribex.admodule.manager.CemInterstitialManager;

import kotlin.jvm.functions.Function0;

public final class RunnableAction implements Runnable {

    public final Function0 action;
    public final int mode;
    public RunnableAction(Function0 action, int mode) {
        super();
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0: {
                action.invoke();
                return;
            }
            default:{
                CemInterstitialManager.runCallback(action);
                return;
            }
        }
    }
}
