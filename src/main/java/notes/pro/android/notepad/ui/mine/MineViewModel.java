/*
 * Empty AndroidViewModel holding only the Application; MineFragment passes it into its data
 * binding config.
 */
package notes.pro.android.notepad.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class MineViewModel extends AndroidViewModel {

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

}
