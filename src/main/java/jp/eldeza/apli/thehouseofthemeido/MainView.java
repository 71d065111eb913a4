/*
 * A SurfaceView that registers itself as its holder's callback and owns a MainThread. startThread
 * hands that thread the holder, the activity and a Handler bound to the calling thread, then
 * starts it. Touch events go to the thread. stopThread clears the thread's loop flag and waits for
 * it to finish. The surface and focus callbacks do nothing.
 */
package jp.eldeza.apli.thehouseofthemeido;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {
    private MainThread thread;
    private SurfaceHolder holder;
    private Activity context;

    public MainView(Activity context) {
        super(context);

        //context情報をメンバに登録
        this.context = context;

        //サーフェイスホルダの取得
        holder = getHolder();

        //SurfaceHolder.Callbackをthisに登録
        holder.addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // startThread must have run first. The thread's result decides whether the event counts as
        // consumed.
        return thread.onTouchEvent(event);
    }

    public MainThread startThread() {
        // A Java Thread that has terminated can't be started again, so a new MainThread replaces
        // it. A live thread is reused and returned as is.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            thread = new MainThread(holder,context,new Handler());
            thread.setMainView(this);
            thread.start();
        }
        return thread;
    }

    public void stopThread() {
        try {
            // Clearing the loop flag lets the thread's run loop end, so join can return. Join
            // blocks the caller until then.
            thread.setThreadLoop(false);
            thread.join();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
