/*
 * Builds the welcome page items from two parallel resource arrays and publishes them as LiveData.
 * It also holds the close, complete and button click events that the welcome child pages send. All
 * of it is shared through the activity by the dialog and its pages.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeItem;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragmentViewModel extends AndroidViewModel {

    public MutableLiveData<List<WelcomeItem>> welcomeItems = new MutableLiveData<>();
    /**
     * The event fields carry one value per action. The dialog resets each to null after handling
     * it.
     */
    public MutableLiveData<Integer> closeEvent = new MutableLiveData<>();
    public MutableLiveData<String> completeEvent = new MutableLiveData<>();
    public MutableLiveData<String> buttonClickEvent = new MutableLiveData<>();

    public WelcomeFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Entry i of each array becomes page i. For example, with three entries, pages 0 and 1 get the
     * next text, and page 2, the last, gets the complete text and the welcome video.
     */
    public void loadWelcomeItems(int backgroundColorArrayId,int arrayBackgroundIconId){
        List<WelcomeItem> items = new ArrayList<>();
        TypedArray backgroundColorTypedArray = getApplication().getResources().obtainTypedArray(backgroundColorArrayId);
        int[] backgroundColorIntArray = getApplication().getResources().getIntArray(backgroundColorArrayId);
        TypedArray backgroundIconTypedArray = getApplication().getResources().obtainTypedArray(arrayBackgroundIconId);
        int[] backgroundIconIntArray = getApplication().getResources().getIntArray(arrayBackgroundIconId);
        // the int arrays are only used for their lengths
        if(backgroundColorIntArray.length != backgroundIconIntArray.length){
            // Mismatched lengths stop loading with an exception before any item is built.
            throw new NullPointerException("Welcome 配置length不对");
        }
        for (int i = 0; i < backgroundIconIntArray.length; i++){
            WelcomeItem item = new WelcomeItem();
            if(i == backgroundIconIntArray.length - 1){
                item.setBottomBtText(getApplication().getResources().getString(R.string.welcome_complete_text));
                item.setVideoResId(R.raw.welcome_video);
            }else {
                item.setBottomBtText(getApplication().getResources().getString(R.string.welcome_next_text));
            }
            // getResourceId returns 0 for an entry that is not a resource reference.
            item.setBackgroundIconResId(backgroundIconTypedArray.getResourceId(i,0));
            item.setBackgroundColorResId(backgroundColorTypedArray.getResourceId(i,0));
            items.add(item);
        }
        // Both typed arrays are recycled once every id has been copied out, and they must not be
        // read afterwards.
        backgroundColorTypedArray.recycle();
        backgroundIconTypedArray.recycle();
        // setValue must run on the main thread, and it delivers the new list to active observers
        // right away.
        welcomeItems.setValue(items);
    }

}
