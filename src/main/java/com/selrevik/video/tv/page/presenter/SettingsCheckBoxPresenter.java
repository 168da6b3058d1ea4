/*
 * Binds settings toggle rows: onCreateViewHolder inflates a data-bound checkbox layout, and
 * onBindViewHolder finds that binding again from the row's root view. Binding sets the checkbox
 * from a preference or the adult setting and fills the title and description by the item's id.
 * Each bind also tags the row with its item and installs a new click listener built from this
 * presenter and the value 1.
 */
package com.selrevik.video.tv.page.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.Presenter;

import com.selrevik.video.tv.bean.CheckId;
import com.selrevik.video.tv.bean.SettingsCheckbox;
import com.selrevik.video.tv.databinding.ItemSettingsCheckboxBinding;
import com.selrevik.video.tv.page.fragment.HistoryClickListener;
import com.selrevik.video.tv.pref.SettingPrefs;
import com.selrevik.video.tv.vm.AdultSettingManager;
import com.selrevik.video.tv.www.R;

public class SettingsCheckBoxPresenter extends Presenter {

    /**
     * Set once by the constructor and kept as a public final field for code that holds this
     * presenter.
     */
    public final View.OnClickListener clickListener;

    public SettingsCheckBoxPresenter(View.OnClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Returns the binding that DataBindingUtil.inflate attached in onCreateViewHolder; a row
        // made any other way yields null, fails the check below and keeps its old contents.
        ViewDataBinding viewDataBinding = DataBindingUtil.findBinding(viewHolder.view);
        if (viewDataBinding instanceof ItemSettingsCheckboxBinding && item instanceof SettingsCheckbox) {
            // Only three ids are handled; any other id leaves a recycled row with its previous
            // check state and texts. PLAYER_CORE is inverted: the box shows checked when the
            // forced-ijk debug flag is off.
            if (((SettingsCheckbox) item).getId() == CheckId.CAT2) {
                ((ItemSettingsCheckboxBinding) viewDataBinding).checkBox.setChecked(AdultSettingManager.INSTANCE.getAdultValue().getValue() != 0);
                ((ItemSettingsCheckboxBinding) viewDataBinding).tvCat2.setText(R.string.night_settings);
                ((ItemSettingsCheckboxBinding) viewDataBinding).tvCat2Desc.setText(R.string.setting_night_settings_desc);
            } else if (((SettingsCheckbox) item).getId() == CheckId.PLAYER_CORE) {
                ((ItemSettingsCheckboxBinding) viewDataBinding).checkBox.setChecked(!SettingPrefs.INSTANCE.isDebugForceIjk());
                ((ItemSettingsCheckboxBinding) viewDataBinding).tvCat2.setText(R.string.player_settings);
                ((ItemSettingsCheckboxBinding) viewDataBinding).tvCat2Desc.setText(R.string.player_settings_desc);
            } else if (((SettingsCheckbox) item).getId() == CheckId.TEST_HOST) {
                ((ItemSettingsCheckboxBinding) viewDataBinding).checkBox.setChecked(SettingPrefs.INSTANCE.isTestHost());
                ((ItemSettingsCheckboxBinding) viewDataBinding).tvCat2.setText(R.string.host_settings);
                ((ItemSettingsCheckboxBinding) viewDataBinding).tvCat2Desc.setText(R.string.host_settings_desc);
            }
        }
        // Tagged whatever the item's type, so the tag always holds the item last bound.
        viewHolder.view.setTag(item);
        // A new listener on each bind replaces the one left on a recycled row.
        viewHolder.view.setOnClickListener(new HistoryClickListener(this, 1));
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the grid adds the row itself; inflating through
        // DataBindingUtil is what lets findBinding recover the binding later.
        ItemSettingsCheckboxBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_settings_checkbox, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    /**
     * Nothing to release; the tag and listener are replaced on the next bind.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
