/*
 * Hosts the mine screen by pairing the mine_fragment layout with its MineViewModel. The binding
 * config reads mineViewModel when it is built, so it passes null if initViewModel has not run yet.
 */
package notes.pro.android.notepad.ui.mine;

import common.page.support.ImageFileSaver;

import com.pridelor.libbase.BaseFragment;

import qnet.note.app.R;

public class MineFragment extends BaseFragment {

    private MineViewModel mineViewModel;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return new ImageFileSaver(R.layout.mine_fragment, 0, mineViewModel);
    }

    @Override
    public void initViewModel() {
        mineViewModel = getOwnViewModel(MineViewModel.class);
    }

}
