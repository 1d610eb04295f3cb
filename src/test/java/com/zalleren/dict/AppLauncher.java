package com.zalleren.dict;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app from its manifest's launcher to the home screen under Robolectric, its host
 * here, and what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Host.newProcess();
        MainActivity home = Host.launch();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        StringBuilder tabs = new StringBuilder();
        ViewGroup tabBar = (ViewGroup) home.findViewById(R.id.main_tab_bar);
        ViewGroup tabRow = (ViewGroup) tabBar.getChildAt(0);
        for (int i = 0; i < tabRow.getChildCount() && tabBar.getVisibility() == View.VISIBLE; i++) {
            if (tabRow.getChildAt(i).getVisibility() == View.VISIBLE) {
                tabs.append(" [").append(((Button) tabRow.getChildAt(i)).getText()).append(']');
            }
        }
        System.out.println("Tabs:" + tabs);
        WebView page = (WebView) home.findViewById(R.id.web_content);
        System.out.println("Home page:\n" + shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
