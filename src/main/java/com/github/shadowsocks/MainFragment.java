/*
 * Shows the selected profile's name and its total sent and received bytes in a single TextView.
 * The Stats object and profile id are static, so values set while no view exists survive and are
 * drawn once onCreateView attaches a new view.
 */
package com.github.shadowsocks;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.*;
import android.widget.TextView;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.utils.K;

public class MainFragment extends BaseFragment {
    private static int profileId = -1;
    private static final Stats stats = new Stats();

    public static class Stats {
        private TextView view;
        private long txTotal;
        private long rxTotal;

        public void refresh() {
            if (view == null) return;
            String name = "";
            // Reads every profile from the database on each refresh; if no id matches, the name
            // stays empty.
            for (Profile profile : Profile.Query.query(K.c())) {
                if (profile.id == profileId) name = profile.name;
            }
            view.setText(name + "\n↑" + Formatter.formatFileSize(K.c(), txTotal)
                    + " ↓" + Formatter.formatFileSize(K.c(), rxTotal));
        }
    }

    public void setProfileId(int id) {
        profileId = id;
        stats.refresh();
    }

    public Stats getStats() {
        return stats;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stats.view = new TextView(getActivity());
        stats.refresh();
        return stats.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view cleared, refresh does nothing until the next onCreateView.
        stats.view = null;
    }

    @Override
    public void updateTraffic(int profileId, long txRate, long rxRate, long txTotal, long rxTotal) {
        stats.txTotal = txTotal;
        stats.rxTotal = rxTotal;
        stats.refresh();
    }
}
