/*
 * Supplies a BaseAdapter that reports no rows, together with helpers for subclasses. These helpers
 * read and clear login state in shared preferences, check the network, open activities, and
 * normalise strings. The string helpers treat null, the empty string and the literal text "null"
 * alike as missing and return a fallback. `openActivity` builds an Intent from a class or an
 * action string and attaches a Bundle only when one is given.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import lorridor.canteen.user.activity.LoginActivity;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.SystemUtils;

public class MyBaseAdapter extends BaseAdapter {
    private Boolean mHasLogged = false;

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * Writes an empty token and a false logged-in flag before opening LoginActivity, so the login
     * screen starts from a logged-out state.
     */
    public void clearInformation(Context context) {
        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
        openActivity(context, LoginActivity.class);
    }
    public String getToken(Context context){
        return PreferenceHelper.readString(context,SPConstants.SHARED_PREFERENCE_NAME,"token");
    }

    /**
     * Returns whatever `SystemUtils.checkNet` reports for this context.
     */
    public Boolean checkNet(Context mContext){
        if(SystemUtils.checkNet(mContext)){
            return true;
        }else{
            return false;
        }
    }
    /**
     * A missing value becomes "0"; for example "12" stays "12", while null, "" and "null" all give
     * "0".
     */
    public String checkNullNumber(String number){
        String mNumber="0";
        if (number==null||number.equals("null")||number.length()<=0){
            mNumber ="0";
        }else{
            mNumber =number;
        }
        return mNumber;
    }
    public String checkNull(String string){
        String mText="";
        if (string==null||string.equals("null")||string.length()<=0){
            mText ="";
        }else{
            mText =string;
        }
        return mText;
    }


    /**
     * A missing value becomes the fixed placeholder text set here instead of an empty string.
     */
    public String checkNullText(String string){
        String mText="不限";
        if (string==null||string.equals("null")||string.length()<=0){
            mText ="不限";
        }else{
            mText =string;
        }
        return mText;
    }

    /**
     * A value that parses to zero, or that is not a number, also becomes the placeholder: "0.0"
     * and "abc" give the placeholder, while "3" stays "3".
     */
    public String checkNullCount(String string){
        String mText="";
        if (string==null||string.equals("null")||string.length()<=0){
            mText ="其他";
        }else{
            mText =string;
            try{
                if (Double.parseDouble(mText)==0){
                    mText="其他";
                }
            }catch (NumberFormatException e){
                mText="其他";
            }

        }
        return mText;
    }

    /**
     * A missing value becomes the literal string "null", so callers must compare against that text
     * rather than null.
     */
    public String checkNullPath(String string){
        String mPath="null";
        if (string==null||string.equals("null")||string.length()<=0){
            mPath ="null";
        }else{
            mPath =string;
        }
        return mPath;
    }
    /**
     * Reads the logged-in flag with false as the default when it is absent, and caches it in
     * `mHasLogged`.
     */
    public Boolean checkLogged(Context context) {
        mHasLogged = PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);

        return mHasLogged;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    protected void openActivity(Context context, Class<?> pClass) {
        openActivity(context, pClass, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void openActivity(Context context, Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        context.startActivity(intent);
    }

    protected void openActivity(Context context, String pAction) {
        openActivity(context, pAction, null);
    }

    /**
     * Builds an implicit Intent from the action string, so the target is resolved by the system.
     */
    protected void openActivity(Context context, String pAction, Bundle pBundle) {
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        context.startActivity(intent);
    }
}
