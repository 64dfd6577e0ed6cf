/*
 * Keeps the ten achievements in a static list built lazily from string resources, so AppContext
 * must hold a context before the first access. Lookups and the pending filter all go through
 * getAchievements, which builds the list on demand. reset drops the list, and the next access
 * rebuilds every entry clean and not in the cloud.
 */
package gamestate;

import java.util.ArrayList;

import ru3ch.sniperwftoe.R;

public class Achievements {
    private static ArrayList achievements;

    public static Achievement findById(int achievementId) {
        for (Achievement achievement : (ArrayList<Achievement>) getAchievements()) {
            if (achievement.getAchievementId() == achievementId) {
                return achievement;
            }
        }
        // An unknown id gets a throwaway Achievement(0, "") that is not in the list, so marking it
        // dirty has no lasting effect.
        return new Achievement(0, "");
    }

    public static void initAchievements() {
        // Only the first call builds the list; later calls leave existing flags untouched.
        if (achievements == null) {
            achievements = new ArrayList();

            achievements.add(new Achievement(1, AppContext.getString2(R.string.achievement_respect)));
            achievements.add(new Achievement(2, AppContext.getString2(R.string.achievement_permission_to_kill)));
            achievements.add(new Achievement(3, AppContext.getString2(R.string.achievement_first_blood)));
            achievements.add(new Achievement(4, AppContext.getString2(R.string.achievement_practice_makes_perfect)));
            achievements.add(new Achievement(5, AppContext.getString2(R.string.achievement_practice_makes_perfect_2_0)));
            achievements.add(new Achievement(6, AppContext.getString2(R.string.achievement_eye_of_the_sniper)));
            achievements.add(new Achievement(7, AppContext.getString2(R.string.achievement_is_this_a_double_kill)));
            achievements.add(new Achievement(8, AppContext.getString2(R.string.achievement_hide_and_seek_expert)));
            achievements.add(new Achievement(9, AppContext.getString2(R.string.achievement_kill_scan_kill)));
            achievements.add(new Achievement(10, AppContext.getString2(R.string.achievement_no_time_to_explain)));
        }
    }

    public synchronized static ArrayList getAchievements() {
        if (achievements == null) {
            initAchievements();
        }
        return achievements;
    }

    public synchronized static ArrayList getPendingSubmissions() {
        ArrayList pendingSubmissions = new ArrayList();
        for (Achievement achievement : (ArrayList<Achievement>) getAchievements()) {
            // Example: an achievement marked dirty whose inCloud is still false is returned. Once
            // setInCloud(true) is called, it drops out even while it is still dirty.
            if (achievement.isDirty() && !achievement.isInCloud()) {
                pendingSubmissions.add(achievement);
            }
        }
        return pendingSubmissions;
    }

    public static void reset() {
        achievements = null;
    }
}
