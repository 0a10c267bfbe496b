/*
 * Renders an app-info card with a version line and two buttons, one opening the permissions screen
 * and one opening a URL through TransferUtil. Each click also sends a click statistics event.
 * createView reuses recycled views through a Holder kept in the view tag, and for an AppInfoBean
 * it rebinds the version text and both listeners. The two report methods build the same event,
 * differing only in rela_cont_desc, and read the previous module, page and card ids from the
 * SceneSession singleton when the click happens.
 */
package app.card3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.detail.AppInfoBean;
import app.navigation.TransferUtil;
import app.stat2.StatContext;

import binder.ComponentBinder;

import com.nearme.play.module.components.render.gamedetail.PermissionsContentActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

import snippet.ComponentBase;

/**
 * 权限说明卡片
 */
public class PermissionCardBinder extends ComponentBinder {
    /**
     * Used by the click handlers to start the permissions screen and to open the URL.
     */
    private final Context context;

    public PermissionCardBinder(Context context, int viewType) {
        super(context, viewType);
        TraceWeaver.i(120848);
        this.context = context;
        TraceWeaver.o(120848);
    }

    private static class Holder {
        RelativeLayout titleContainer;
        TextView titleView;
        TextView permissionButton;
        TextView privacyButton;

        private Holder() {
            TraceWeaver.i(120824);
            TraceWeaver.o(120824);
        }
    }

    /**
     * A recycled contentView must carry the Holder tag set below, because the else branch casts
     * getTag without checking.
     */
    @Override
    public View createView(LayoutInflater inflater, int viewType, View contentView,
                           ViewGroup parent, ComponentBase component) {
        TraceWeaver.i(120857);
        Holder holder;
        if (contentView == null) {
            holder = new Holder();
            contentView = inflater.inflate(R.layout.card_permission, parent, false);
            holder.titleContainer = contentView.findViewById(R.id.version_container);
            holder.titleView = contentView.findViewById(R.id.version);
            holder.permissionButton = contentView.findViewById(R.id.permission_button);
            holder.privacyButton = contentView.findViewById(R.id.privacy_button);
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }
        if (component != null && component instanceof AppInfoBean) {
            AppInfoBean appInfoBean = (AppInfoBean) component;
            // An empty or null version hides the whole title container rather than leaving an
            // empty label. The VISIBLE branch restores it when a recycled row later gets a
            // version.
            if (TextUtils.isEmpty(appInfoBean.getVersion())) {
                holder.titleContainer.setVisibility(View.GONE);
            } else {
                holder.titleContainer.setVisibility(View.VISIBLE);
                holder.titleView.setText(appInfoBean.getVersion());
            }
            // Listeners are replaced on every bind so that a recycled row acts on the component it
            // now shows. The casts to AppInfoBean in the handlers hold because listeners are only
            // set inside this instanceof check.
            holder.permissionButton.setOnClickListener((v)-> onPermissionClick(component, v));
            holder.privacyButton.setOnClickListener((v)-> onPrivacyClick(component, v));
        }
        TraceWeaver.o(120857);
        return contentView;
    }

    /**
     * Opens the screen before reporting, passing conventional and sensitive permissions as two
     * separate lists.
     */
    private void onPermissionClick(ComponentBase component, View v) {
        PermissionsContentActivity.start(context, ((AppInfoBean) component).getConventionalPermissions(), ((AppInfoBean) component).getSensitivePermissions());
        reportPermissionClick(((AppInfoBean) component));
    }
    private void onPrivacyClick(ComponentBase component, View v) {
        TransferUtil.openUrl(context, ((AppInfoBean) component).getPackageName());
        reportPrivacyClick(((AppInfoBean) component));
    }
    /**
     * The pre_ fields are read at click time, so they hold whatever SceneSession last received.
     * They are null if their setters never ran.
     */
    private void reportPermissionClick(AppInfoBean appInfoBean) {
        TraceWeaver.i(120882);
        StatContext.getInstance().createEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK,
                        StatContext.getDefaultType(true))
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("pre_module_id", SceneSession.getInstance().getPreModuleId())
                .add("pre_page_id", SceneSession.getInstance().getPrePageId())
                .add("pre_card_id", SceneSession.getInstance().getPreCardId())
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "application_permissions")
                .add("app_id", String.valueOf(appInfoBean.getFileSize()))
                .add("opt_obj", appInfoBean.getDescription())
                .add("p_k", appInfoBean.getDeveloper())
                .send();
        TraceWeaver.o(120882);
    }

    /**
     * Differs from reportPermissionClick only in rela_cont_desc, so a change to any shared field
     * must be made in both methods.
     */
    private void reportPrivacyClick(AppInfoBean appInfoBean) {
        TraceWeaver.i(120873);
        StatContext.getInstance().createEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK,
                        StatContext.getDefaultType(true))
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("pre_module_id", SceneSession.getInstance().getPreModuleId())
                .add("pre_page_id", SceneSession.getInstance().getPrePageId())
                .add("pre_card_id", SceneSession.getInstance().getPreCardId())
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "privacy_policy")
                .add("app_id", String.valueOf(appInfoBean.getFileSize()))
                .add("opt_obj", appInfoBean.getDescription())
                .add("p_k", appInfoBean.getDeveloper())
                .send();
        TraceWeaver.o(120873);
    }
}
