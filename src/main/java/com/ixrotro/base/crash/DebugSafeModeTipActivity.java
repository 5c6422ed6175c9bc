/*
 * Shows a safe-mode warning layout whose log text view, when clicked, puts a CrashLogFragment into
 * the container. After 200 ms the text view requests focus, so key input lands on it first.
 */
package com.ixrotro.base.crash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixrotro.base.R;
import com.ixrotro.base.fragment.CrashLogFragment;

/**
 * This activity is only for debug
 */
public class DebugSafeModeTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_safe_mode_warning);

        final TextView tv = findViewById(R.id.log);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment logFragment =
                  getSupportFragmentManager().findFragmentByTag(CrashLogFragment.class.getName());
                // A fragment already registered under the class-name tag is reused, so repeated
                // clicks do not build new instances.
                if (logFragment == null) {
                    logFragment = new CrashLogFragment();
                }


                // replace removes whatever the container holds before adding the log fragment. The
                // commit is queued and is not applied immediately.
                getSupportFragmentManager().beginTransaction()
                  .replace(R.id.container, logFragment, CrashLogFragment.class.getName())
                  .commit();
            }
        });
        // The focus request is posted with a delay so it runs after the view is laid out, not
        // during onCreate.
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv.requestFocus();
            }
        }, 200);
    }
}
