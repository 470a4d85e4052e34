/*
 * Passes an integer screen type on to the one registered listener, if there is one.
 */
package jp.ixmevo.android.rollercoaster;

public class Navigate{
    private NavigationBarListener mListener; 

    public interface NavigationBarListener{
        void OnNavigation(int type);
    }

    public void setNavigationBarListener(NavigationBarListener listener){
        mListener = listener;
    }

    public void navigateActivity(int type){
        // With no listener set, the request is dropped.
        if(mListener != null)
            mListener.OnNavigation(type);                
    }
}
