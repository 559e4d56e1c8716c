package com.selrorel.oa.lfoa;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrorel.oa.lfoa.activity.IntroduceActivity;

import org.junit.Test;

/**
 * The start, not a test: does the host's part (the server stand-in on loopback, the app's server
 * setting pointed at it), starts the launcher and prints the texts of the screen that shows.
 * Run: mvn -q test -Dtest=AppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppExample extends AppTestBase {

    @Test
    public void run() {
        System.out.println("LFOA on " + server.baseUrl());
        IntroduceActivity intro = start(IntroduceActivity.class, new Intent(app, IntroduceActivity.class));
        System.out.println("Screen: " + intro.getClass().getSimpleName());
        print(intro.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
