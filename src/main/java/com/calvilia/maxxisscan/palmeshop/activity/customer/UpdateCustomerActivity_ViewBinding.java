/*
 * Binds the views of a customer-editing screen to fields of an UpdateCustomerActivity and routes
 * clicks on sixteen of them to that activity's single onViewClicked method. The constructor looks
 * up each view through the Finder from the given source and assigns it to the matching field on
 * target. For each clickable view it also keeps a private reference and attaches a
 * DebouncingOnClickListener. unbind reverses this: it nulls every field it set, detaches each
 * stored listener and clears target, so it can run only once per binding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;

/**
 * The type parameter lets the same binding serve UpdateCustomerActivity or a subclass of it. The
 * fields it writes must be reachable from this package, because they are assigned directly on
 * target.
 */
public class UpdateCustomerActivity_ViewBinding<T extends UpdateCustomerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes. unbind treats null as "already cleared" and
   * throws rather than clearing twice.
   */
  protected T target;

  /**
   * Each of these private view fields keeps a view that received a click listener. unbind needs
   * them to detach the listeners after the matching target fields have already been set to null.
   */
  private View view2131690067;

  private View view2131690069;

  private View view2131690075;

  private View view2131690078;

  private View view2131690082;

  private View view2131690098;

  private View view2131690099;

  private View view2131690100;

  private View view2131690112;

  private View view2131690105;

  private View view2131690108;

  private View view2131690111;

  private View view2131690117;

  private View view2131690121;

  private View view2131690123;

  private View view2131690126;

  /**
   * Builds every binding eagerly, in one pass. Each lookup is a required lookup, so a view absent
   * from source makes the Finder fail, and the quoted description string names the field in that
   * failure. A partially bound target is therefore never returned normally.
   */
  public UpdateCustomerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch slot reused for each clickable view, so that the same instance reaches both the
    // field and the listener.
    View view;
    target.et_update_customer_name = finder.findRequiredViewAsType(source, R.id.et_update_customer_name, "field 'et_update_customer_name'", EditText.class);
    // Clickable views are fetched and cast in two steps: the uncast view is needed again to store
    // it privately and to attach the listener. Views without handlers use the one-step
    // findRequiredViewAsType instead.
    view = finder.findRequiredView(source, R.id.iv_update_customer_nameDelete, "field 'iv_update_customer_nameDelete' and method 'onViewClicked'");
    target.iv_update_customer_nameDelete = finder.castView(view, R.id.iv_update_customer_nameDelete, "field 'iv_update_customer_nameDelete'", ImageView.class);
    view2131690067 = view;
    // The debouncing listener passes a click on to doClick only while clicks are enabled. It then
    // disables them until a re-enable posted to the main thread runs, so a fast double tap
    // produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards the clicked view itself, so onViewClicked has to tell the sixteen
        // sources apart, for example by the view's id. A new clickable view needs a branch there
        // too.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: an EditText field, followed by its delete icon, which is wired to the
    // shared click handler.
    target.et_update_customer_mobile = finder.findRequiredViewAsType(source, R.id.et_update_customer_mobile, "field 'et_update_customer_mobile'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_mobileDelete, "field 'iv_update_customer_mobileDelete' and method 'onViewClicked'");
    target.iv_update_customer_mobileDelete = finder.castView(view, R.id.iv_update_customer_mobileDelete, "field 'iv_update_customer_mobileDelete'", ImageView.class);
    view2131690069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_customer_birthday = finder.findRequiredViewAsType(source, R.id.tv_update_customer_birthday, "field 'tv_update_customer_birthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_update_customer_birthday, "field 'll_update_customer_birthday' and method 'onViewClicked'");
    target.ll_update_customer_birthday = finder.castView(view, R.id.ll_update_customer_birthday, "field 'll_update_customer_birthday'", LinearLayout.class);
    view2131690075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_company_name = finder.findRequiredViewAsType(source, R.id.et_update_customer_company_name, "field 'et_update_customer_company_name'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_company_nameDelte, "field 'iv_update_customer_company_nameDelte' and method 'onViewClicked'");
    target.iv_update_customer_company_nameDelte = finder.castView(view, R.id.iv_update_customer_company_nameDelte, "field 'iv_update_customer_company_nameDelte'", ImageView.class);
    view2131690078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Province, city and area are plain text fields with no handler. Clicks are taken by the
    // enclosing contact-address layout bound just after them.
    target.tv_update_customer_province = finder.findRequiredViewAsType(source, R.id.tv_update_customer_province, "field 'tv_update_customer_province'", TextView.class);
    target.tv_update_customer_city = finder.findRequiredViewAsType(source, R.id.tv_update_customer_city, "field 'tv_update_customer_city'", TextView.class);
    target.tv_update_customer_area = finder.findRequiredViewAsType(source, R.id.tv_update_customer_area, "field 'tv_update_customer_area'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_update_customer_contact_address, "field 'll_update_customer_contact_address' and method 'onViewClicked'");
    target.ll_update_customer_contact_address = finder.castView(view, R.id.ll_update_customer_contact_address, "field 'll_update_customer_contact_address'", LinearLayout.class);
    view2131690082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Despite its prefix, this field is bound and cast as an EditText. The view with this id in
    // the layout must be an EditText, or the cast fails during construction.
    target.ll_update_customer_detailed_address = finder.findRequiredViewAsType(source, R.id.ll_update_customer_detailed_address, "field 'll_update_customer_detailed_address'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_car_reception_label_items, "field 'll_car_reception_label_items' and method 'onViewClicked'");
    target.ll_car_reception_label_items = finder.castView(view, R.id.ll_car_reception_label_items, "field 'll_car_reception_label_items'", LinearLayout.class);
    view2131690098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label area has several click targets: this RelativeLayout, the LinearLayout below and
    // the HorizontalScrollView further down. All of them reach the same onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_update_customer_label, "field 'rl_update_customer_label' and method 'onViewClicked'");
    target.rl_update_customer_label = finder.castView(view, R.id.rl_update_customer_label, "field 'rl_update_customer_label'", RelativeLayout.class);
    view2131690099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_customer_label, "field 'll_update_customer_label' and method 'onViewClicked'");
    target.ll_update_customer_label = finder.castView(view, R.id.ll_update_customer_label, "field 'll_update_customer_label'", LinearLayout.class);
    view2131690100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two SwitchButton views and their captions are only bound; no listener is attached to
    // them here.
    target.sb_update_customer_sex = finder.findRequiredViewAsType(source, R.id.sb_update_customer_sex, "field 'sb_update_customer_sex'", SwitchButton.class);
    target.tv_update_customer_sex = finder.findRequiredViewAsType(source, R.id.tv_update_customer_sex, "field 'tv_update_customer_sex'", TextView.class);
    target.sb_update_customer_type = finder.findRequiredViewAsType(source, R.id.sb_update_customer_type, "field 'sb_update_customer_type'", SwitchButton.class);
    target.tv_update_customer_type = finder.findRequiredViewAsType(source, R.id.tv_update_customer_type, "field 'tv_update_customer_type'", TextView.class);
    // The save layout is bound in the middle of the field sequence. Binding order has no effect on
    // behaviour, because each lookup is independent.
    view = finder.findRequiredView(source, R.id.ll_update_customer_save, "field 'll_update_customer_save' and method 'onViewClicked'");
    target.ll_update_customer_save = finder.castView(view, R.id.ll_update_customer_save, "field 'll_update_customer_save'", LinearLayout.class);
    view2131690112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_email = finder.findRequiredViewAsType(source, R.id.et_update_customer_email, "field 'et_update_customer_email'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_email_Delte, "field 'iv_update_customer_email_Delte' and method 'onViewClicked'");
    target.iv_update_customer_email_Delte = finder.castView(view, R.id.iv_update_customer_email_Delte, "field 'iv_update_customer_email_Delte'", ImageView.class);
    view2131690105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_WeChat = finder.findRequiredViewAsType(source, R.id.et_update_customer_WeChat, "field 'et_update_customer_WeChat'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_WeChat_Delte, "field 'iv_update_customer_WeChat_Delte' and method 'onViewClicked'");
    target.iv_update_customer_WeChat_Delte = finder.castView(view, R.id.iv_update_customer_WeChat_Delte, "field 'iv_update_customer_WeChat_Delte'", ImageView.class);
    view2131690108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A TextView is made clickable here, so the consultant value is chosen by clicking the text
    // rather than typing it.
    view = finder.findRequiredView(source, R.id.tv_update_customer_exclusive_consultant, "field 'tv_update_customer_exclusive_consultant' and method 'onViewClicked'");
    target.tv_update_customer_exclusive_consultant = finder.castView(view, R.id.tv_update_customer_exclusive_consultant, "field 'tv_update_customer_exclusive_consultant'", TextView.class);
    view2131690111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as an ImageView even though its prefix suggests a layout. As with the other delete
    // icons, its click goes to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_update_customer_detailed_addressDelete, "field 'll_update_customer_detailed_addressDelete' and method 'onViewClicked'");
    target.ll_update_customer_detailed_addressDelete = finder.castView(view, R.id.ll_update_customer_detailed_addressDelete, "field 'll_update_customer_detailed_addressDelete'", ImageView.class);
    view2131690117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The horizontal scroll view gets a click listener of its own, in addition to the label
    // layouts above.
    view = finder.findRequiredView(source, R.id.hsv_update_customer_label, "field 'hsv_update_customer_label' and method 'onViewClicked'");
    target.hsv_update_customer_label = finder.castView(view, R.id.hsv_update_customer_label, "field 'hsv_update_customer_label'", HorizontalScrollView.class);
    view2131690121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_customer_remark = finder.findRequiredViewAsType(source, R.id.et_update_customer_remark, "field 'et_update_customer_remark'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer_remark_delete, "field 'iv_update_customer_remark_delete' and method 'onViewClicked'");
    target.iv_update_customer_remark_delete = finder.castView(view, R.id.iv_update_customer_remark_delete, "field 'iv_update_customer_remark_delete'", ImageView.class);
    view2131690123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view. Its field name is kept as declared on the activity.
    view = finder.findRequiredView(source, R.id.ll_xxxx, "field 'll_xxxx' and method 'onViewClicked'");
    target.ll_xxxx = finder.castView(view, R.id.ll_xxxx, "field 'll_xxxx'", LinearLayout.class);
    view2131690126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners, so unbind only nulls their fields and keeps
    // no private reference for them.
    target.ll_xxxx_content = finder.findRequiredViewAsType(source, R.id.ll_xxxx_content, "field 'll_xxxx_content'", LinearLayout.class);
    target.iv_xxxx = finder.findRequiredViewAsType(source, R.id.iv_xxxx, "field 'iv_xxxx'", ImageView.class);
    target.tv_lxfs = finder.findRequiredViewAsType(source, R.id.tv_lxfs, "field 'tv_lxfs'", TextView.class);
    target.tv_khlx = finder.findRequiredViewAsType(source, R.id.tv_khlx, "field 'tv_khlx'", TextView.class);
    target.ll_khlx_n = finder.findRequiredViewAsType(source, R.id.ll_khlx_n, "field 'll_khlx_n'", LinearLayout.class);
    target.rg_ac_khlx = finder.findRequiredViewAsType(source, R.id.rg_ac_khlx, "field 'rg_ac_khlx'", RadioGroup.class);
    target.ll_khlx_maxxis = finder.findRequiredViewAsType(source, R.id.ll_khlx_maxxis, "field 'll_khlx_maxxis'", LinearLayout.class);
  }

  /**
   * Call at most once, after the views are no longer in use. A second call throws because target
   * has already been cleared.
   */
  @Override
  public void unbind() {
    // Reads target into a local so that the null check and all the field writes act on the same
    // instance.
    T target = this.target;
    // Guards against a double unbind, which would otherwise fail later on the already-nulled
    // private view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned. This drops the activity's references to the view
    // hierarchy, so holding the activity no longer keeps those views reachable.
    target.et_update_customer_name = null;
    target.iv_update_customer_nameDelete = null;
    target.et_update_customer_mobile = null;
    target.iv_update_customer_mobileDelete = null;
    target.tv_update_customer_birthday = null;
    target.ll_update_customer_birthday = null;
    target.et_update_customer_company_name = null;
    target.iv_update_customer_company_nameDelte = null;
    target.tv_update_customer_province = null;
    target.tv_update_customer_city = null;
    target.tv_update_customer_area = null;
    target.ll_update_customer_contact_address = null;
    target.ll_update_customer_detailed_address = null;
    target.ll_car_reception_label_items = null;
    target.rl_update_customer_label = null;
    target.ll_update_customer_label = null;
    target.sb_update_customer_sex = null;
    target.tv_update_customer_sex = null;
    target.sb_update_customer_type = null;
    target.tv_update_customer_type = null;
    target.ll_update_customer_save = null;
    target.et_update_customer_email = null;
    target.iv_update_customer_email_Delte = null;
    target.et_update_customer_WeChat = null;
    target.iv_update_customer_WeChat_Delte = null;
    target.tv_update_customer_exclusive_consultant = null;
    target.ll_update_customer_detailed_addressDelete = null;
    target.hsv_update_customer_label = null;
    target.et_update_customer_remark = null;
    target.iv_update_customer_remark_delete = null;
    target.ll_xxxx = null;
    target.ll_xxxx_content = null;
    target.iv_xxxx = null;
    target.tv_lxfs = null;
    target.tv_khlx = null;
    target.ll_khlx_n = null;
    target.rg_ac_khlx = null;
    target.ll_khlx_maxxis = null;

    // Each anonymous listener captures target. Removing the listener drops that reference from the
    // view, and nulling the private field drops this binding's reference to the view. The pairs
    // must stay in step with the sixteen listeners set in the constructor.
    view2131690067.setOnClickListener(null);
    view2131690067 = null;
    view2131690069.setOnClickListener(null);
    view2131690069 = null;
    view2131690075.setOnClickListener(null);
    view2131690075 = null;
    view2131690078.setOnClickListener(null);
    view2131690078 = null;
    view2131690082.setOnClickListener(null);
    view2131690082 = null;
    view2131690098.setOnClickListener(null);
    view2131690098 = null;
    view2131690099.setOnClickListener(null);
    view2131690099 = null;
    view2131690100.setOnClickListener(null);
    view2131690100 = null;
    view2131690112.setOnClickListener(null);
    view2131690112 = null;
    view2131690105.setOnClickListener(null);
    view2131690105 = null;
    view2131690108.setOnClickListener(null);
    view2131690108 = null;
    view2131690111.setOnClickListener(null);
    view2131690111 = null;
    view2131690117.setOnClickListener(null);
    view2131690117 = null;
    view2131690121.setOnClickListener(null);
    view2131690121 = null;
    view2131690123.setOnClickListener(null);
    view2131690123 = null;
    view2131690126.setOnClickListener(null);
    view2131690126 = null;

    // Clearing target last marks the binding as released. Any later unbind call then fails at the
    // guard above.
    this.target = null;
  }
}
