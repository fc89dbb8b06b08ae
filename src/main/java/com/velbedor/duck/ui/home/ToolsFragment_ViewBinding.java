/*
 * Wires twenty-six buttons in a ToolsFragment layout to the fragment's single onClick handler, and
 * later detaches them. The constructor looks up each button under source by its tools_button id,
 * keeps the found view in one of the view fields, and installs a ViewClickListener whose doClick
 * forwards the clicked view to target.onClick. unbind walks the same fields, clearing each
 * listener and then the reference. The constructor must finish before unbind runs, and unbind
 * relies on every field having been filled.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import binding.UserSession.ViewClickListener;
import binding.UserSession.ViewUtils;

/**
 * Implements Unbinder so whoever creates the binding can later call unbind; the binding, not the
 * fragment, keeps the references to the buttons.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
    /**
     * Each field holds one button found in the constructor so that unbind can reach it again; the
     * numbered names do not follow button order, for example tools_button1 lands in view2131297612
     * and tools_button2 in view2131297504.
     */
    public View view2131297612;
    public View view2131297504;
    public View view2131297502;
    public View view2131297510;
    public View view2131297598;
    public View view2131297606;
    public View view2131297608;
    public View view2131297596;
    public View view2131297588;
    public View view2131297597;
    public View view2131297587;
    public View view2131297605;
    public View view2131297591;
    public View view2131297590;
    public View view2131297585;
    public View view2131297602;
    public View view2131297609;
    public View view2131297592;
    public View view2131297607;
    public View view2131297589;
    public View view2131297586;
    public View view2131297600;
    public View view2131297599;
    public View view2131297601;
    public View view2131297593;
    public View view2131297603;

    /**
     * Must run on the UI thread, as the annotation marks, because it looks up views and sets
     * listeners. target receives every click and source is the view tree searched for the buttons;
     * setup goes in button order 1 to 26, each step reusing the local variable view.
     */
    @UiThread
    public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
        // Scratch holder reused for every lookup; once the next lookup overwrites it, only the
        // matching field still keeps the earlier button.
        View view;
        // The third argument is the description handed to ViewUtils for this lookup, naming the
        // onClick method the button is bound to.
        view = ViewUtils.findRequiredView(source, R.id.tools_button1, "method 'onClick'");
        // Stored before the listener is set so that unbind can later clear this exact view.
        view2131297612 = view;
        // One anonymous listener per button; all of them capture the same target, which is why the
        // constructor parameter is declared final.
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so target.onClick has to tell the twenty-six
                // buttons apart from v, for instance by its id.
                target.onClick(v);
            }
        });
        // tools_button2 goes into view2131297504, the field declared second; every later button
        // repeats this same lookup, store and listener pattern with its own field.
        view = ViewUtils.findRequiredView(source, R.id.tools_button2, "method 'onClick'");
        view2131297504 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button3, "method 'onClick'");
        view2131297502 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button4, "method 'onClick'");
        view2131297510 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button5, "method 'onClick'");
        view2131297598 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button6, "method 'onClick'");
        view2131297606 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button7, "method 'onClick'");
        view2131297608 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button8, "method 'onClick'");
        view2131297596 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button9, "method 'onClick'");
        view2131297588 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button10, "method 'onClick'");
        view2131297597 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button11, "method 'onClick'");
        view2131297587 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button12, "method 'onClick'");
        view2131297605 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button13, "method 'onClick'");
        view2131297591 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button14, "method 'onClick'");
        view2131297590 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tools_button15 is kept in view2131297585, the lowest-numbered field, showing again that
        // field names give no ordering of the buttons.
        view = ViewUtils.findRequiredView(source, R.id.tools_button15, "method 'onClick'");
        view2131297585 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button16, "method 'onClick'");
        view2131297602 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button17, "method 'onClick'");
        view2131297609 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button18, "method 'onClick'");
        view2131297592 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button19, "method 'onClick'");
        view2131297607 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button20, "method 'onClick'");
        view2131297589 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button21, "method 'onClick'");
        view2131297586 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button22, "method 'onClick'");
        view2131297600 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button23, "method 'onClick'");
        view2131297599 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button24, "method 'onClick'");
        view2131297601 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewUtils.findRequiredView(source, R.id.tools_button25, "method 'onClick'");
        view2131297593 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding; after it all twenty-six fields are non-null, which is the state unbind
        // expects.
        view = ViewUtils.findRequiredView(source, R.id.tools_button26, "method 'onClick'");
        view2131297603 = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Detaches in field declaration order rather than the constructor's button order. Because each
     * step calls setOnClickListener on the field before nulling it, unbind works once, after a
     * completed constructor; a second call would dereference a field that is already null.
     */
    @Override
    public void unbind() {

        // Removing the listener first drops the button's reference to the anonymous listener and
        // through it to target; nulling the field then drops this binding's reference to the
        // button.
        view2131297612.setOnClickListener(null);
        view2131297612 = null;
        view2131297504.setOnClickListener(null);
        view2131297504 = null;
        view2131297502.setOnClickListener(null);
        view2131297502 = null;
        view2131297510.setOnClickListener(null);
        view2131297510 = null;
        view2131297598.setOnClickListener(null);
        view2131297598 = null;
        view2131297606.setOnClickListener(null);
        view2131297606 = null;
        view2131297608.setOnClickListener(null);
        view2131297608 = null;
        view2131297596.setOnClickListener(null);
        view2131297596 = null;
        view2131297588.setOnClickListener(null);
        view2131297588 = null;
        view2131297597.setOnClickListener(null);
        view2131297597 = null;
        view2131297587.setOnClickListener(null);
        view2131297587 = null;
        view2131297605.setOnClickListener(null);
        view2131297605 = null;
        view2131297591.setOnClickListener(null);
        view2131297591 = null;
        view2131297590.setOnClickListener(null);
        view2131297590 = null;
        view2131297585.setOnClickListener(null);
        view2131297585 = null;
        view2131297602.setOnClickListener(null);
        view2131297602 = null;
        view2131297609.setOnClickListener(null);
        view2131297609 = null;
        view2131297592.setOnClickListener(null);
        view2131297592 = null;
        view2131297607.setOnClickListener(null);
        view2131297607 = null;
        view2131297589.setOnClickListener(null);
        view2131297589 = null;
        view2131297586.setOnClickListener(null);
        view2131297586 = null;
        view2131297600.setOnClickListener(null);
        view2131297600 = null;
        view2131297599.setOnClickListener(null);
        view2131297599 = null;
        view2131297601.setOnClickListener(null);
        view2131297601 = null;
        view2131297593.setOnClickListener(null);
        view2131297593 = null;
        // Last pair; after it every field of the binding is null.
        view2131297603.setOnClickListener(null);
        view2131297603 = null;
    }
}
