/*
 * Shows the logged-in user's storage usage and note statistics at the top of the mine screen.
 * Capacity comes from the shared CapacityHelper. The view redraws its text and progress bar when
 * the helper's listener fires, when login succeeds or when the fragment resumes. Note and favorite
 * counts are read from DbHelper on the calling thread. The word count loads notes on a new thread
 * and posts the sum back through a main-looper handler. Both listeners added in onViewCreated are
 * removed in onDestroyView.
 */
package notes.pro.android.notepad.ui.mine;

import app.modules.sync.CapacityHelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.stats.event.VipPageEvents;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;
import com.pridelor.sync.http.entity.UserCapacityBean;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

public class MineTopUserInfoFragment extends MyTopContainerFragment {
    private LinearLayout capacityContainer;
    private TextView capacityText;
    private ProgressBar capacityProgress;

    private LinearLayout noteInfoContainer;
    private TextView noteCount;
    private TextView collectTitle;
    private TextView wordTitle;

    private ImageView labelImage;
    private NoOpLoginCallback loginListener;
    private MyTopContainerViewModel topContainerViewModel;

    /**
     * Kept as a field so the same instance can be removed in onDestroyView.
     */
    private CapacityHelper.CapacityListener capacityListener;

    /**
     * Bound to the main looper so the background word count can set text on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topContainerViewModel = getOwnViewModel(MyTopContainerViewModel.class);

        // On this channel the title is replaced, and updateCapacity returns early, so it never
        // shows the capacity container.
        if (((App) BaseApplication.getAppContext()).isHuaweiChannel()) {
            topContainerViewModel.setTitle(activity.getResources().getString(R.string.my_top_login_invalid_sync_title));
        }

        //容量
        capacityContainer = view.findViewById(R.id.ll_capacity_container);
        capacityText = view.findViewById(R.id.tv_capacity_text);
        capacityProgress = view.findViewById(R.id.pb_capacity);

        //便签信息
        noteInfoContainer = view.findViewById(R.id.ll_note_info_container);
        noteCount = view.findViewById(R.id.tv_note_count);
        collectTitle = view.findViewById(R.id.tv_collect_title);
        wordTitle = view.findViewById(R.id.tv_word_title);


        // The incoming bean is ignored; updateCapacity reloads the value from CapacityHelper
        // itself.
        capacityListener = userCapacity -> onCapacityChanged(userCapacity);
        labelImage = view.findViewById(R.id.iv_label);

        // The listener is added before the refresh is requested, so any notification raised by
        // that refresh reaches this fragment.
        CapacityHelper.getInstance().addListener(capacityListener);
        CapacityHelper.getInstance().updateCapacity();

        loginListener = new NoOpLoginCallback() {

            //登录，同步到容量
            @Override
            public void onSuccess(String token) {
                CapacityHelper.getInstance().updateCapacity();
                // Redraws at once with whatever loadCapacity holds now, alongside the helper
                // refresh requested just above.
                updateCapacity();
                updateNoteInfo();
            }
        };
        LoginManager.getInstance().addListener(loginListener);

        noteInfoContainer.setOnClickListener(v -> {

        });

        topContainerViewModel.vipInfoLiveData.observe(getViewLifecycleOwner(), new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                // Skips a null entity and a missing label view.
                if (vipInfoEntity != null && getLabelImage(MineTopUserInfoFragment.this) != null) {
                    getLabelImage(MineTopUserInfoFragment.this).setSelected(vipInfoEntity.isVip);
                }
            }
        });
    }

    private void onCapacityChanged(UserCapacityBean userCapacity) {
        updateCapacity();
    }

    private void updateCapacity() {
        if (((App) BaseApplication.getAppContext()).isHuaweiChannel()) {
            return;
        }
        // When logged out, the capacity container is hidden entirely.
        if (UserInfoManager.getInstance().isLogin()) {
            UserCapacityBean userCapacity = CapacityHelper.getInstance().loadCapacity();
            float allCapacity = userCapacity.getCapacity();
            float usedCapacity = userCapacity.getUseCapacity();

            // Used capacity is clamped to the total, so the text never shows more used than
            // available and progress never exceeds max.
            if (usedCapacity > allCapacity) {
                usedCapacity = allCapacity;
            }

            // Values carry an M suffix below 1024 and are divided into G at or above 1024. For
            // example, a total of 2048 gives "2.0G", used 1536 gives "1.50G", and 500.0 gives
            // "500.0M". String.format uses the default locale, so the decimal mark may be a comma.
            String fullCapacity = allCapacity >= 1024 ? String.format("%.1f", allCapacity / 1024) + "G" : allCapacity + "M";
            String usedCapacityString = usedCapacity >= 1024 ? String.format("%.2f", usedCapacity / 1024) + "G" : usedCapacity + "M";

            capacityText.setText(activity.getResources().getString(R.string.capacity_text, usedCapacityString, fullCapacity));

            // 设置最小值：总容量的1%
            if (allCapacity > 0) {
                float minCapacity = allCapacity / 100;
                if (usedCapacity > 0 && usedCapacity < minCapacity) {
                    usedCapacity = minCapacity;
                }
            }

            // Both values are truncated to int, so fractional megabytes are dropped from the bar.
            capacityProgress.setMax((int) allCapacity);
            capacityProgress.setProgress((int) usedCapacity);
            capacityContainer.setVisibility(View.VISIBLE);
        } else {
            capacityContainer.setVisibility(View.GONE);
        }
    }

    private void updateNoteInfo() {
        if (UserInfoManager.getInstance().isLogin()) {
            noteInfoContainer.setVisibility(View.VISIBLE);

            int notesActiveSize = DbHelper.getInstance().getNotesActiveSize();
            noteCount.setText(String.valueOf(notesActiveSize));

            int notesFavoriteSize = DbHelper.getInstance().getNotesFavoriteSize();
            collectTitle.setText(String.valueOf(notesFavoriteSize));

            // Each call starts a new thread, so every resume or login starts another count.
            new Thread(() -> {
                updateWordCount();
            }).start();

        } else {
            noteInfoContainer.setVisibility(View.GONE);
        }
    }

    private void updateWordCount() {
        // Notes load off the main thread and are summed inside the posted runnable. The total is
        // String length in UTF-16 units, not words, and null or empty content is skipped.
        List<Note> notesActive = DbHelper.getInstance().getNotesActive();
        handler.post(new Runnable() {
            @Override
            public void run() {
                int totalWordCount = 0;
                for (BaseNote note : notesActive) {
                    if (note != null && !TextUtils.isEmpty(note.getContent())) {
                        totalWordCount += note.getContent().length();
                    }
                }
                getWordTitle(MineTopUserInfoFragment.this).setText(String.valueOf(totalWordCount));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the helper and both panels so changes made on other screens show on return.
        CapacityHelper.getInstance().updateCapacity();
        updateCapacity();
        updateNoteInfo();
    }

    @Override
    public void navigateToUserInfo() {
        UserInfoActivity.start(activity);
    }

    @Override
    public void openVipPage() {
        super.openVipPage();
        // The event is logged after the base class opens the VIP page.
        VipPageEvents.onEvent("click_banner");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops CapacityHelper and LoginManager from calling back into a fragment
        // whose views are gone.
        CapacityHelper.getInstance().removeListener(capacityListener);
        LoginManager.getInstance().removeListener(loginListener);
    }

    /**
     * These static helpers expose private views and update methods for a given fragment instance.
     */
    public static TextView getWordTitle(MineTopUserInfoFragment mineTopUserInfoFragment) {
        return mineTopUserInfoFragment.wordTitle;
    }

    public static ImageView getLabelImage(MineTopUserInfoFragment mineTopUserInfoFragment) {
        return mineTopUserInfoFragment.labelImage;
    }

    public static void updateCapacityOf(MineTopUserInfoFragment mineTopUserInfoFragment) {
        mineTopUserInfoFragment.updateCapacity();
    }

    public static void updateNoteInfoOf(MineTopUserInfoFragment mineTopUserInfoFragment) {
        mineTopUserInfoFragment.updateNoteInfo();
    }

}
