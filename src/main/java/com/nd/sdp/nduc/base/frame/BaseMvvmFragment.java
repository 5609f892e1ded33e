/*
 * Carries out a view model's requests on screen. getViewModelFactory builds the model from the
 * class named in the fragment's arguments, falling back to the requested class, then gives it the
 * arguments and calls onCreate. Once the activity exists, onActivityCreated sets the title and
 * menu from the model and observes its event LiveData for this fragment's lifecycle. Each event is
 * handled on the main thread and then cleared. When mViewModel is still null at onActivityCreated,
 * nothing is wired.
 */
package com.nd.sdp.nduc.base.frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import com.nd.sdp.nduc.base.helper.BundleHelper;
import com.nd.sdp.nduc.base.ld.event.DialogLdEvent;

/**
 * A fragment shown with a view model: the model is made from the class that the fragment's
 * arguments name, and the fragment carries out what the model asks (dialogs, toasts, result).
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends Fragment {

    /**
     * Left to subclasses to assign; while it is null the title, menu and event handling are all
     * skipped.
     */
    protected VM mViewModel;
    /**
     * Created on the first loading event and reused, so repeated loading events show the same
     * dialog.
     */
    private ProgressDialog mLoadingDialog;
    private final Observer<BaseViewModel.LdEvent> mLdEventObserver = new Observer<BaseViewModel.LdEvent>() {
        @Override
        public void onChanged(@Nullable BaseViewModel.LdEvent event) {
            // Clearing the value below dispatches null to this same observer; the null check stops
            // that from being handled as an event.
            if (event != null) {
                handle(event);
                // Handled once: a new fragment observing the kept model does not replay it.
                mViewModel.mLdEvent.setValue(null);
            }
        }
    };

    /** Makes the view model that the arguments name, with the arguments as its bundle. */
    protected ViewModelProvider.Factory getViewModelFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Missing arguments become an empty bundle, so the model's getBundle is never null
                // when the model is made here.
                Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
                Class<?> viewModelClass = (Class<?>) arguments.getSerializable(BundleHelper.KEY_VIEW_MODEL_CLASS);
                try {
                    // A class in the arguments wins over the requested one; either needs a public
                    // no-argument constructor, and a class that is not a BaseViewModel fails the
                    // cast with ClassCastException.
                    BaseViewModel model = (BaseViewModel) (viewModelClass == null ? modelClass : viewModelClass).newInstance();
                    // init runs before onCreate, so onCreate can already read the bundle.
                    model.init(arguments);
                    model.onCreate();
                    return (T) model;
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    // Reflection failures surface as IllegalArgumentException naming the class
                    // from the arguments, which is null when the requested class was used.
                    throw new IllegalArgumentException("no view model " + viewModelClass, e);
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mViewModel == null) {
            return;
        }
        // The options menu is requested only when there is a model, which fills it in
        // onCreateOptionsMenu.
        setHasOptionsMenu(true);
        if (mViewModel.getTitleStr() != null) {
            getActivity().setTitle(mViewModel.getTitleStr());
        }
        // Bound to this fragment's lifecycle: events arrive only while it is started, and the
        // observer is removed when it is destroyed.
        mViewModel.mLdEvent.observe(this, mLdEventObserver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mViewModel != null) {
            mViewModel.onCreateOptionsMenu(menu, inflater);
        }
    }

    private void handle(BaseViewModel.LdEvent event) {
        Activity activity = getActivity();
        switch (event.mType) {
            case BaseViewModel.LdEvent.LOADING:
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ProgressDialog(activity);
                }
                mLoadingDialog.show();
                break;
            case BaseViewModel.LdEvent.DISMISS_LOADING:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                break;
            case BaseViewModel.LdEvent.TOAST:
                // A string value wins; otherwise the code is read as a string resource id, and
                // empty text shows no toast.
                String msg = event.mValue != null ? (String) event.mValue : getString(event.mCode);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseViewModel.LdEvent.DIALOG:
                // The value must be a DialogLdEvent, as sent by showDialog.
                DialogLdEvent dialog = (DialogLdEvent) event.mValue;
                new AlertDialog.Builder(activity)
                        .setTitle(dialog.mTitle)
                        .setMessage(dialog.mMsg)
                        .setNegativeButton(dialog.mNegativeText, dialog.mNegativeListener)
                        .setPositiveButton(dialog.mPositiveText, dialog.mPositiveListener)
                        .show();
                break;
            case BaseViewModel.LdEvent.RESULT_AND_FINISH:
                Intent data = new Intent();
                if (event.mValue != null) {
                    data.putExtras((Bundle) event.mValue);
                }
                // The code is the result code and the optional value holds the extras; the whole
                // activity finishes, not just the fragment.
                activity.setResult(event.mCode, data);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
