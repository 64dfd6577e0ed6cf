/*
 * Shows the game selection screen with arcade, pro and donate buttons and a crowdfunding progress
 * line. Each click is first reported through the listener's onClick. Then arcade and pro start a
 * game with mode 1 or 2, and donate opens a web link. The progress line is filled on every start
 * from the value cached in Donors.
 */
package ru3ch.sniperwftoe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru3ch.common.TextViewPlus;
import gamestate.Donors;

public class GameSelectFragment extends Fragment implements View.OnClickListener {
    /**
     * Must be set through setListener before any click, since onClick calls it without a null
     * check.
     */
    private GameSelectListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_select, container, false);
        int[] buttons = {R.id.game_select_txtbtn_play_arcade, R.id.game_select_txtbtn_play_pro, R.id.game_select_txtbtn_donate};
        for (int button : buttons) {
            view.findViewById(button).setOnClickListener(this);
        }
        return view;
    }

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateProgressText();
    }

    private void updateProgressText() {
        FragmentActivity activity = getActivity();
        // No activity or no cached progress leaves the text as laid out.
        if (activity == null || Donors.getCrowdfundingProgress().equals("")) {
            return;
        }
        TextViewPlus view = (TextViewPlus) activity.findViewById(R.id.game_select_txt_cfp);
        if (view != null) {
            // Shows the goal text followed by the progress template filled with the cached
            // progress string.
            view.setText(String.format("%s%s", getString(R.string.game_select_cf_goal),
                    String.format(getString(R.string.game_select_cf_progress), Donors.getCrowdfundingProgress())));
        }
    }

    @Override
    public void onClick(View view) {
        listener.onClick();
        switch (view.getId()) {
            case R.id.game_select_txtbtn_play_arcade:
                listener.startGame(1);
                break;
            case R.id.game_select_txtbtn_play_pro:
                listener.startGame(2);
                break;
            case R.id.game_select_txtbtn_donate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.donate_url))));
                break;
        }
    }
}
