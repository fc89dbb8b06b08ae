/*
 * Abstract base for fragments that routes lifecycle callbacks to FragmentTrackHelper and to two
 * overridable hooks, and adds shared UI helpers. initViews runs from onViewCreated, and loadData
 * runs from onResume and also from onActivityCreated when state is restored. The loading dialog,
 * message task and toasts all use getActivity(), so they need the fragment to be attached.
 * showToast and showWarning share one lazily built custom Toast and differ only in the icon and in
 * whether empty text is skipped.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.file.AppContext;
import app.oaid.CaptureCallbacks;
import app.util2.StringUtils;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.gyf.immersionbar.u5222u7354u7812u4f67u9c11u5a6bu9bf5_2;
import com.gyf.immersionbar.u5b4eu9246u885au650fu85fdu8bb6_2;
import com.gyf.immersionbar.u6614u5349_2;
import com.gyf.immersionbar.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;
import com.gyf.immersionbar.u7383u8ec1u5febu73d9u5567u945cu7246u7562_2;
import com.gyf.immersionbar.u7bd9u7aa7u6803u84dfu8d44_2;
import com.velbedor.duck.ui.dialog.LoadingHelper;

public abstract class BaseFragment extends Fragment {
    /**
     * Assigned together with toast when the toast is first built, so all three are non-null once
     * either toast helper has run.
     */
    public ImageView toastIcon;
    public TextView toastText;
    public View rootView;
    /**
     * Current loading dialog; showLoading replaces it, and while it is null notifyLoadingError
     * posts nothing.
     */
    public LoadingHelper loadingHelper;
    public Toast toast;

    /**
     * Hook with an empty default, run from onViewCreated before the view is reported to
     * FragmentTrackHelper.
     */
    public void initViews() {
    }

    /**
     * Hook with an empty default; on restoration it runs twice, once in onActivityCreated and
     * again in onResume.
     */
    public void loadData() {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Only a fragment restored from saved state loads here; a fresh fragment loads first in
        // onResume.
        if (bundle != null) {
            bundle.getString("extra_text");
            loadData();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Precondition: the fragment must be created with arguments, because getArguments()
        // returns null otherwise and this call throws.
        getArguments().getString("extra_text");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // loadData runs on every resume, so coming back to this fragment reloads its data.
        loadData();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews();
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

    public final void notifyLoadingError() {
        if (this.loadingHelper != null) {
            // The task is posted to the UI thread, so this may be called from a worker thread;
            // with no dialog ever shown nothing is posted.
            getActivity().runOnUiThread(new cn.belnoro.engine.u5a61u9509u7aa6(10, this));
        }
    }

    /** Shows the loading dialog with this text; a dialog already open is replaced. */
    public final void showLoading(String text) {
        if (this.loadingHelper != null) this.loadingHelper.dismiss();
        this.loadingHelper = new LoadingHelper(getActivity(), text, () -> { });
        this.loadingHelper.show();
    }

    /** Closes the loading dialog (on the UI thread), if one was shown. */
    public final void hideLoading() {
        // Shares the UI-thread task posted by notifyLoadingError, so hiding and error reporting
        // follow the same path.
        notifyLoadingError();
    }

    public final void showMessage(@Nullable String str) {
        // Posted through runOnUiThread, so worker threads may call this; getActivity() must be
        // non-null, meaning the fragment must be attached.
        getActivity().runOnUiThread(new CaptureCallbacks.BackgroundTask(this, str, 22, 0));
    }

    /**
     * Throws NullPointerException when there is no activity, or when this is a DialogFragment
     * whose dialog is not yet created, so call it only once those exist.
     */
    public final void setupRecorder(@Nullable View view) {
        u7bd9u7aa7u6803u84dfu8d44_2 immersionConfig = u5222u7354u7812u4f67u9c11u5a6bu9bf5_2.鼾觛项塘灅荩钭蘸烞愯堣;
        immersionConfig.getClass();
        if (getActivity() == null) {
            throw new NullPointerException("fragment.getActivity() is null");
        }
        // the casts through Object let this compile for an unrelated Fragment subclass
        if ((Object) this instanceof DialogFragment && ((DialogFragment) (Object) this).getDialog() == null) {
            throw new NullPointerException("fragment.getDialog() is null");
        }
        // The tag joins a config prefix, this class name and its identity hash, so each fragment
        // instance looks up its own holder in the child fragment manager.
        String str = immersionConfig.篙窧栃蓟资 + getClass().getName() + System.identityHashCode(this) + ".tag.notOnly.";
        u6614u5349_2 delegateHolder = immersionConfig.鼾觛项塘灅荩钭蘸烞愯堣(getChildFragmentManager(), str);
        // The delegate is created on first use and reused for that holder on later calls.
        if (delegateHolder.昔卉 == null) {
            delegateHolder.昔卉 = new u5b4eu9246u885au650fu85fdu8bb6_2(this);
        }
        u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 state = (u7383u8ec1u5febu73d9u5567u945cu7246u7562_2) delegateHolder.昔卉.祏奀脎剰;
        // A null view skips only the view assignment; all settings below apply either way.
        if (view == null) {
            state.getClass();
        } else {
            // Only an unset value of zero is raised to 1; a nonzero value from an earlier call is
            // kept.
            if (state.弼虗漷 == 0) {
                state.弼虗漷 = 1;
            }
            u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 params = state.煋扨嘛舓矅;
            params.煋扨嘛舓矅 = view;
            params.銭馉怳葼墌扦 = true;
        }
        u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 params = state.煋扨嘛舓矅;
        params.岽牕给枍酤 = false;
        params.getClass();
        u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 secondParams = state.煋扨嘛舓矅;
        secondParams.getClass();
        secondParams.昔卉 = 0.0f;
        u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 thirdParams = state.煋扨嘛舓矅;
        thirdParams.揫埨楸氐澷钍 = false;
        thirdParams.getClass();
        thirdParams.祏奀脎剰 = 0.0f;
        u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 flagParams = state.煋扨嘛舓矅;
        int i = flagParams.皑唡禙脱羉倔;
        flagParams.蜘隃罡執叐伍礎犙鐼刞辡螋 = true;
        state.怈趎弇成迵瘀姗晙 = true;
        flagParams.皑唡禙脱羉倔 = 16;
        // Called only after every field above has been written, so the applied state includes all
        // of them.
        state.棞佹掰檅嬚挋戸澀景鑯琿();
    }

    public final void showToast(@Nullable String str) {
        // Null or empty text, as judged by StringUtils.isEmpty, shows nothing.
        if (!StringUtils.isEmpty(str)) {
            // The Toast and its views are built once and then reused here and in showWarning.
            if (this.toast == null) {
                this.toast = new Toast(getActivity());
                View inflate = LayoutInflater.from(getActivity()).inflate(com.velbedor.duck.R.layout.fragment_base, null);
                this.toastText = (TextView) inflate.findViewById(com.velbedor.duck.R.id.toast_text);
                this.toast.setView(inflate);
                this.toastIcon = (ImageView) inflate.findViewById(com.velbedor.duck.R.id.toast_icon);
                // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16), with
                // the vertical offset taken from getOffsetPx.
                this.toast.setGravity(17, 0, AppContext.ChatPayloadParser.getOffsetPx(getActivity()));
            }
            // The icon is reset on every call because showWarning shares this Toast and sets a
            // different drawable.
            this.toastIcon.setBackgroundResource(com.velbedor.duck.R.drawable.base_fragment_drawable_2);
            this.toastText.setText(str);
            this.toast.show();
        }
    }

    /**
     * Unlike showToast there is no empty check, so null or empty text still shows the toast with
     * the warning icon.
     */
    public final void showWarning(@Nullable String str) {
        // Same build as in showToast; whichever helper runs first creates the shared Toast.
        if (this.toast == null) {
            this.toast = new Toast(getActivity());
            View inflate = LayoutInflater.from(getActivity()).inflate(com.velbedor.duck.R.layout.fragment_base, null);
            this.toastText = (TextView) inflate.findViewById(com.velbedor.duck.R.id.toast_text);
            this.toast.setView(inflate);
            this.toastIcon = (ImageView) inflate.findViewById(com.velbedor.duck.R.id.toast_icon);
            this.toast.setGravity(17, 0, AppContext.ChatPayloadParser.getOffsetPx(getActivity()));
        }
        this.toastIcon.setBackgroundResource(com.velbedor.duck.R.drawable.base_fragment_drawable);
        this.toastText.setText(str);
        this.toast.show();
    }
}
