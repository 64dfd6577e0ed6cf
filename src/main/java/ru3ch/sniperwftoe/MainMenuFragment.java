/*
 * Shows the main menu's five buttons and routes each click to the listener: onClick first, then
 * the method for that button, such as onPlayGame or onQuit.
 */
package ru3ch.sniperwftoe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Has to be given through setListener before the first click, because onClick uses it
     * unchecked.
     */
    private MainMenuListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        // Every id in this array needs a matching case in onClick, or its click only fires the
        // shared onClick.
        for (int button : new int[]{R.id.main_menu_txtbtn_play_game, R.id.main_menu_txtbtn_achievements, R.id.main_menu_txtbtn_leaderboards, R.id.main_menu_txtbtn_credits, R.id.main_menu_txtbtn_quit}) {
            view.findViewById(button).setOnClickListener(this);
        }
        return view;
    }

    public void setListener(MainMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The shared callback runs before the button-specific one.
        listener.onClick();
        switch (view.getId()) {
            case R.id.main_menu_txtbtn_play_game:
                listener.onPlayGame();
                break;
            case R.id.main_menu_txtbtn_achievements:
                listener.onAchievements();
                break;
            case R.id.main_menu_txtbtn_leaderboards:
                listener.onLeaderboards();
                break;
            case R.id.main_menu_txtbtn_credits:
                listener.onCredits();
                break;
            case R.id.main_menu_txtbtn_quit:
                listener.onQuit();
                break;
        }
    }
}
