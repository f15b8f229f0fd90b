package com.jallerel.trumpet.songspro.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jallerel.trumpet.songspro.R;
import java.util.HashMap;
import java.util.Map;

public class SongsManager {

    private Context mContext;
    private static Map<Integer, Integer> allSongs = new HashMap<>();
    private static Map<Integer, Integer> favoriteSongs = new HashMap<>();
    private static Map<Integer, Integer> beginnerSongs = new HashMap<>();
    private static Map<Integer, Integer> intermediateSongs = new HashMap<>();

    public void addFavoriteSongs() {
        // The maps are static, so clearing first stops favourites from an earlier call, on any
        // instance, lingering after their flag is reset.
        if (favoriteSongs != null) {
            favoriteSongs.clear();
        }
        String[] allNamesOfSongs = populateAllSongsNames();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < allNamesOfSongs.length; i++) {
            String key = "favorite_" + allNamesOfSongs[i];
            // A title with no stored flag is seeded with 0, so only an explicit 1 marks a
            // favourite; a missing key never adds the song on this pass.
            if (!settings.contains(key)) {
                editor.putInt(key, 0);
            } else if (settings.getInt(key, 0) == 1) {
                // If no title in allSongs matches, the lookup returns 1, so an unmatched favourite
                // points at the first song rather than being skipped.
                int position = getAllSongsKeyFromTitle(allNamesOfSongs[i]);	 // This is the key of the song in the all songs map
                // The favourites map is keyed by the title's position in the names array plus one,
                // so its keys can have gaps (e.g. only names 0 and 3 flagged gives keys 1 and 4),
                // while the value is the song's key in allSongs.
                favoriteSongs.put(i+1, position);
            }
            // Committing inside the loop writes each seeded default at once, one synchronous write
            // per title.
            editor.commit();
        }
    }

    /**
     * Returns the first allSongs key whose XML title equals the given title, or 1 when the title
     * is null or nothing matches; HashMap iteration order decides which key wins if two songs
     * share a title.
     */
    public int getAllSongsKeyFromTitle(String songTitle) {
        // This method returns the allSongs Map element key corresponding to the song title
        Integer defaultElement = 1;
        for(Map.Entry<Integer, Integer> entry: allSongs.entrySet()) {
            Integer k = entry.getKey();
            // Each call reads the title of every song until a match is found, so looking up n
            // favourites costs up to n times the size of allSongs.
            String xmlTitle = readXmlTitle(entry.getValue());
            if (songTitle != null && songTitle.equals(xmlTitle)) {
                return k;
            }
        }
        return defaultElement;
    }

    public void addBeginnerSongs() {
        // Keys start at 1 and follow this listing order, so inserting or removing a line renumbers
        // every song after it.
        int i = 1;
        // The map is static and not cleared, so repeated calls overwrite the same keys with the
        // same resources.
        beginnerSongs.put(i++, R.xml.middle_c);
        beginnerSongs.put(i++, R.xml.c_and_d);
        beginnerSongs.put(i++, R.xml.c_d_and_e);
        beginnerSongs.put(i++, R.xml.c_d_e_and_f);
        beginnerSongs.put(i++, R.xml.exercise_with_g);
        beginnerSongs.put(i++, R.xml.when_the_saints);
        beginnerSongs.put(i++, R.xml.jingle_bells);
        beginnerSongs.put(i++, R.xml.austrian_waltz);
        beginnerSongs.put(i++, R.xml.twelve_bar_blues);
        beginnerSongs.put(i++, R.xml.exercise_with_a);
        beginnerSongs.put(i++, R.xml.james_come_home);
        beginnerSongs.put(i++, R.xml.exercise_with_b);
        beginnerSongs.put(i++, R.xml.william_tell_overture);
        beginnerSongs.put(i++, R.xml.brahms_lullaby);
        beginnerSongs.put(i++, R.xml.braveheart_horner);
        beginnerSongs.put(i++, R.xml.lavenders_blue);
        beginnerSongs.put(i++, R.xml.bancroft_halloween_night);
        beginnerSongs.put(i++, R.xml.all_beginner_notes);
    }

    public void addIntermediateSongs() {
        // Keys run from 1 in listing order, matching the beginner list's numbering scheme.
        int i = 1;
        intermediateSongs.put(i++, R.xml.all_intermediate_notes);
        intermediateSongs.put(i++, R.xml.back_minuet);
        intermediateSongs.put(i++, R.xml.exercise_with_low_a);
        intermediateSongs.put(i++, R.xml.ding_dong_merrily_on_high);
        intermediateSongs.put(i++, R.xml.tchaikovsky_the_eighteen_twelve_overture);
        intermediateSongs.put(i++, R.xml.swing_low_sweet_chariot);
        intermediateSongs.put(i++, R.xml.lord_burgess_jamaican_farewell);
        intermediateSongs.put(i++, R.xml.blues_solo);
        intermediateSongs.put(i++, R.xml.blues_solo_with_d_sharp);
        intermediateSongs.put(i++, R.xml.louis_armstrong_st_james_infirmary);
        intermediateSongs.put(i++, R.xml.acdc_highway_to_hell);
        intermediateSongs.put(i++, R.xml.adele_set_fire_to_the_rain);
        intermediateSongs.put(i++, R.xml.ben_e_king_stand_by_me);
        intermediateSongs.put(i++, R.xml.beyonce_crazy_in_love);
        intermediateSongs.put(i++, R.xml.blackpink_kill_this_love);
        intermediateSongs.put(i++, R.xml.dans_la_foret_lointaine);
        intermediateSongs.put(i++, R.xml.david_guetta_titanium);
        intermediateSongs.put(i++, R.xml.deep_purple_burn);
        intermediateSongs.put(i++, R.xml.deep_purple_smoke_on_the_water);
        intermediateSongs.put(i++, R.xml.frere_jacques);
        intermediateSongs.put(i++, R.xml.george_thorogood_bad_to_the_bone);
        intermediateSongs.put(i++, R.xml.happy_mondays_loose_fit);
        intermediateSongs.put(i++, R.xml.jean_michelle_jarre_oxygene);
        intermediateSongs.put(i++, R.xml.kaiser_chiefs_i_predict_a_riot);
        intermediateSongs.put(i++, R.xml.kalinka);
        intermediateSongs.put(i++, R.xml.kenny_rogers_the_gambler);
        intermediateSongs.put(i++, R.xml.kernkraft_zombie_nation);
        intermediateSongs.put(i++, R.xml.kum_ba_yah);
        intermediateSongs.put(i++, R.xml.mella_mella_vaazhkai);
        intermediateSongs.put(i++, R.xml.monk_abide_with_me);
        intermediateSongs.put(i++, R.xml.nathan_evans_wellerman);
        intermediateSongs.put(i++, R.xml.nirvana_come_as_you_are);
        intermediateSongs.put(i++, R.xml.pink_floyd_money);
        intermediateSongs.put(i++, R.xml.queen_under_pressure);
        intermediateSongs.put(i++, R.xml.rains_of_castamere_djawadi);
        intermediateSongs.put(i++, R.xml.reel_to_real_i_like_to_move_it);
        intermediateSongs.put(i++, R.xml.swedish_house_mafia_one);
        intermediateSongs.put(i++, R.xml.the_allman_brothers_whipping_post);
        intermediateSongs.put(i++, R.xml.the_black_keys_gold_on_the_ceiling);
        intermediateSongs.put(i++, R.xml.the_chainsmokers_closer);
        intermediateSongs.put(i++, R.xml.the_chemical_brothers_block_rockin_beats);
        intermediateSongs.put(i++, R.xml.the_new_seekers_id_like_to_teach_the_world_to_sing);
        intermediateSongs.put(i++, R.xml.the_offspring_original_prankster);
        intermediateSongs.put(i++, R.xml.the_who_i_cant_explain);
        intermediateSongs.put(i++, R.xml.tool_schism);
        intermediateSongs.put(i++, R.xml.tupac_do_for_love);
        intermediateSongs.put(i++, R.xml.twinkle_twinkle_little_star);
        intermediateSongs.put(i++, R.xml.u2_vertigo);
        intermediateSongs.put(i++, R.xml.vivaldi_four_seasons_spring);
        intermediateSongs.put(i++, R.xml.watermelon_man);
        intermediateSongs.put(i++, R.xml.zz_top_la_grange);
    }
}
