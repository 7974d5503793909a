/*
 * Builds and shows a dialog when run, using the activity given at construction as its context, so
 * run must execute on that activity's UI thread. The body is a padded, non-focusable TextView with
 * link detection, wrapped in a ScrollView. The title, message and button labels all come from d. A
 * neutral button is always added. e.d adds a negative button and a false e.f adds a positive one,
 * and each button's listener is handed this object.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.internal.aQ;

final class p implements Runnable
{
    final Crashlytics b;

    p(final Crashlytics crashlytics, final Activity activity, final u reportSettings, final X promptStrings, final aQ promptOptions) {
        super();
        this.b = crashlytics;
        this.c = activity;
        this.a = reportSettings;
        this.d = promptStrings;
        this.e = promptOptions;
    }
    
    private Activity c;
    private X d;
    private aQ e;
    final u a;
    
    @Override
    public final void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.c);
        final q dismissClickListener = new q(this);
        final float density = this.c.getResources().getDisplayMetrics().density;
        // Base padding for the text view, derived from the screen density. The scroll view below
        // gets four different sides from the same helper.
        final int padding = Crashlytics.access$400(this.b, density, 5);
        final TextView textView = new TextView(this.c);
        textView.setAutoLinkMask(15);
        textView.setText(this.d.b());
        textView.setTextAppearance(this.c, android.R.style.TextAppearance_Medium);
        textView.setPadding(padding, padding, padding, padding);
        textView.setFocusable(false);
        final ScrollView scrollView = new ScrollView(this.c);
        scrollView.setPadding(Crashlytics.access$400(this.b, density, 14), Crashlytics.access$400(this.b, density, 2), Crashlytics.access$400(this.b, density, 10), Crashlytics.access$400(this.b, density, 12));
        scrollView.addView(textView);
        // setCancelable(false) keeps the back key from dismissing the dialog, so it closes only
        // through one of its buttons.
        builder.setView(scrollView).setTitle(this.d.a()).setCancelable(false).setNeutralButton(this.d.c(), dismissClickListener);
        // The negative button appears only when e.d is true.
        if (this.e.d) {
            final r negativeClickListener = new r(this);
            builder.setNegativeButton(this.d.e(), negativeClickListener);
        }
        // The positive button is added only when e.f is false.
        if (!this.e.f) {
            final s positiveClickListener = new s(this);
            builder.setPositiveButton(this.d.d(), positiveClickListener);
        }
        builder.show();
    }
}
