/*
 * Resolves layout ids and root-view tags to the binding classes of this module's twenty-four bound
 * layouts. One static map from tag string to layout id does two jobs. getLayoutId turns a tag into
 * an id. getDataBinder uses the map to reject layouts it does not own and to check that the view's
 * tag names the layout it was asked for. Only after both checks does a switch build the matching
 * binding. Multi-root views, BR names and dependent mappers are all answered empty.
 */
package com.fenteren.hbms;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenteren.hbms.databinding.ActivityAlarmDisposedDetailBinding;
import com.fenteren.hbms.databinding.ActivityAlarmUndisposedBinding;
import com.fenteren.hbms.databinding.ActivityBaseBinding;
import com.fenteren.hbms.databinding.ActivityFeedbackBinding;
import com.fenteren.hbms.databinding.ActivityFullScreenCheckImgBinding;
import com.fenteren.hbms.databinding.ActivityLoginBinding;
import com.fenteren.hbms.databinding.ActivityMainBinding;
import com.fenteren.hbms.databinding.ActivityOldDetailBinding;
import com.fenteren.hbms.databinding.ActivityWebBinding;
import com.fenteren.hbms.databinding.DialogAlertBinding;
import com.fenteren.hbms.databinding.DialogConfirmBinding;
import com.fenteren.hbms.databinding.DialogProgressBinding;
import com.fenteren.hbms.databinding.DialogUpdateBinding;
import com.fenteren.hbms.databinding.FragmentAlarmBinding;
import com.fenteren.hbms.databinding.FragmentAlarmListBinding;
import com.fenteren.hbms.databinding.FragmentMineBinding;
import com.fenteren.hbms.databinding.FramgentOldListBinding;
import com.fenteren.hbms.databinding.HintMessageLayoutBinding;
import com.fenteren.hbms.databinding.ItemAlarmListBinding;
import com.fenteren.hbms.databinding.ItemAlarmVisitingAddBinding;
import com.fenteren.hbms.databinding.ItemAlarmVisitingImgBinding;
import com.fenteren.hbms.databinding.ItemDevicesBinding;
import com.fenteren.hbms.databinding.ItemOldListBinding;
import com.fenteren.hbms.databinding.WeightLoadingBtnBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hand-written equivalent of the mapper the data binding compiler generates for this module:
 * maps every bound layout (root tag "layout/NAME_0") to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the tag a bound layout's root carries ("layout/" + layout name + "_0"); values are
     * R.layout ids. The map is filled once in the static block and only read afterwards.
     */
    private static final Map<String, Integer> TAG_TO_LAYOUT = new HashMap<>();

    static {
        // A layout added here also needs a case in getDataBinder's switch; otherwise getDataBinder
        // passes both checks and then returns null from the default branch.
        TAG_TO_LAYOUT.put("layout/activity_alarm_disposed_detail_0", R.layout.activity_alarm_disposed_detail);
        TAG_TO_LAYOUT.put("layout/activity_alarm_undisposed_0", R.layout.activity_alarm_undisposed);
        TAG_TO_LAYOUT.put("layout/activity_base_0", R.layout.activity_base);
        TAG_TO_LAYOUT.put("layout/activity_feedback_0", R.layout.activity_feedback);
        TAG_TO_LAYOUT.put("layout/activity_full_screen_check_img_0", R.layout.activity_full_screen_check_img);
        TAG_TO_LAYOUT.put("layout/activity_login_0", R.layout.activity_login);
        TAG_TO_LAYOUT.put("layout/activity_main_0", R.layout.activity_main);
        TAG_TO_LAYOUT.put("layout/activity_old_detail_0", R.layout.activity_old_detail);
        TAG_TO_LAYOUT.put("layout/activity_web_0", R.layout.activity_web);
        TAG_TO_LAYOUT.put("layout/dialog_alert_0", R.layout.dialog_alert);
        TAG_TO_LAYOUT.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
        TAG_TO_LAYOUT.put("layout/dialog_progress_0", R.layout.dialog_progress);
        TAG_TO_LAYOUT.put("layout/dialog_update_0", R.layout.dialog_update);
        TAG_TO_LAYOUT.put("layout/fragment_alarm_0", R.layout.fragment_alarm);
        TAG_TO_LAYOUT.put("layout/fragment_alarm_list_0", R.layout.fragment_alarm_list);
        TAG_TO_LAYOUT.put("layout/fragment_mine_0", R.layout.fragment_mine);
        TAG_TO_LAYOUT.put("layout/framgent_old_list_0", R.layout.framgent_old_list);
        TAG_TO_LAYOUT.put("layout/hint_message_layout_0", R.layout.hint_message_layout);
        TAG_TO_LAYOUT.put("layout/item_alarm_list_0", R.layout.item_alarm_list);
        TAG_TO_LAYOUT.put("layout/item_alarm_visiting_add_0", R.layout.item_alarm_visiting_add);
        TAG_TO_LAYOUT.put("layout/item_alarm_visiting_img_0", R.layout.item_alarm_visiting_img);
        TAG_TO_LAYOUT.put("layout/item_devices_0", R.layout.item_devices);
        TAG_TO_LAYOUT.put("layout/item_old_list_0", R.layout.item_old_list);
        TAG_TO_LAYOUT.put("layout/weight_loading_btn_0", R.layout.weight_loading_btn);
    }

    /**
     * Example: for layoutId R.layout.activity_login and a root tagged "layout/activity_login_0",
     * the map lookup returns the same id, the check passes, and an ActivityLoginBinding is
     * returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // containsValue scans every entry. An id this mapper does not own returns null before the
        // view is touched, so such a view's missing tag never throws here.
        if (!TAG_TO_LAYOUT.containsValue(layoutId)) {
            return null;
        }
        // Binding constructors such as ActivityLoginBinding's call root.setTag(null), so handing
        // an already-bound root in again fails with "view must have a tag".
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // toString lets any tag object be matched. A tag for another layout, e.g.
        // "layout/activity_main_0" while layoutId is activity_login, yields a different id and
        // throws; an unknown tag yields null and throws too.
        Integer tagLayoutId = TAG_TO_LAYOUT.get(tag.toString());
        // The null test comes first, and || short-circuits, so tagLayoutId is only unboxed for the
        // != comparison when it is non-null.
        if (tagLayoutId == null || tagLayoutId != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // At this point layoutId is known to be a map value, so default is reached only for an id
        // mapped above but lacking a case here.
        switch (layoutId) {
            case R.layout.activity_alarm_disposed_detail:
                return new ActivityAlarmDisposedDetailBinding(component, view);
            case R.layout.activity_alarm_undisposed:
                return new ActivityAlarmUndisposedBinding(component, view);
            case R.layout.activity_base:
                return new ActivityBaseBinding(component, view);
            case R.layout.activity_feedback:
                return new ActivityFeedbackBinding(component, view);
            case R.layout.activity_full_screen_check_img:
                return new ActivityFullScreenCheckImgBinding(component, view);
            case R.layout.activity_login:
                return new ActivityLoginBinding(component, view);
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.activity_old_detail:
                return new ActivityOldDetailBinding(component, view);
            case R.layout.activity_web:
                return new ActivityWebBinding(component, view);
            case R.layout.dialog_alert:
                return new DialogAlertBinding(component, view);
            case R.layout.dialog_confirm:
                return new DialogConfirmBinding(component, view);
            case R.layout.dialog_progress:
                return new DialogProgressBinding(component, view);
            case R.layout.dialog_update:
                return new DialogUpdateBinding(component, view);
            case R.layout.fragment_alarm:
                return new FragmentAlarmBinding(component, view);
            case R.layout.fragment_alarm_list:
                return new FragmentAlarmListBinding(component, view);
            case R.layout.fragment_mine:
                return new FragmentMineBinding(component, view);
            case R.layout.framgent_old_list:
                return new FramgentOldListBinding(component, view);
            case R.layout.hint_message_layout:
                return new HintMessageLayoutBinding(component, view);
            case R.layout.item_alarm_list:
                return new ItemAlarmListBinding(component, view);
            case R.layout.item_alarm_visiting_add:
                return new ItemAlarmVisitingAddBinding(component, view);
            case R.layout.item_alarm_visiting_img:
                return new ItemAlarmVisitingImgBinding(component, view);
            case R.layout.item_devices:
                return new ItemDevicesBinding(component, view);
            case R.layout.item_old_list:
                return new ItemOldListBinding(component, view);
            case R.layout.weight_loading_btn:
                return new WeightLoadingBtnBinding(component, view);
            default:
                return null;
        }
    }

    /**
     * Returns null for every id, so no layout of this module is bound from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // no <merge> layouts
    }

    /**
     * Reverse lookup: "layout/activity_web_0" gives R.layout.activity_web, while
     * "layout/activity_web_1" or a null tag gives 0, meaning no match.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = TAG_TO_LAYOUT.get(tag);
        // The unboxing is guarded, so a missing key yields 0 instead of a NullPointerException.
        return id == null ? 0 : id;
    }

    /**
     * No BR ids are named here: any localId maps to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Returns an empty, unmodifiable list, so this mapper names no other mappers to be merged
     * alongside it.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
