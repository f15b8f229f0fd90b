package com.jallerel.trumpet.songspro.managers;

import android.content.Context;

import com.jallerel.trumpet.songspro.R;
import java.util.HashMap;
import java.util.Map;

public class SongsManager {
    /**
     * The group constants select which song map a caller is working with.
     */
    public static final int GROUP_ALL = 0;
    public static final int GROUP_FAVORITES = 1;
    public static final int GROUP_BEGINNER = 2;
    public static final int GROUP_INTERMEDIATE = 3;
    public static final int GROUP_ADVANCED = 4;
    public static final int GROUP_NEW = 5;
    /**
     * The group maps are static, so their contents are shared by every reference to the manager
     * and outlive any one Context.
     */
    private static Map<Integer, Integer> allSongs = new HashMap<>();
    private static Map<Integer, Integer> favoriteSongs = new HashMap<>();
    private static Map<Integer, Integer> beginnerSongs = new HashMap<>();
    private static Map<Integer, Integer> intermediateSongs = new HashMap<>();
    private static Map<Integer, Integer> advancedSongs = new HashMap<>();
    private static Map<Integer, Integer> newSongs = new HashMap<>();
    private static SongsManager instance = null;
    private Context mContext;

    /**
     * Every song map must be filled before any of its name lookups are populated, so the add calls
     * run before the populate calls.
     */
    private SongsManager(Context pContext) {
        mContext = pContext;
        addAllSongs();
        addBeginnerSongs();
        addIntermediateSongs();
        addAdvancedSongs();
        addNewSongs();
        addFavoriteSongs();
        populateAllSongsNames();
        populateFavoriteSongsNames();
        populateIntermediateSongsNames();
        populateAdvancedSongsNames();
        populateNewSongsNames();
        populateFavoriteSongsNames();
    }

    /**
     * Only the first call builds the manager and stores its Context. Later calls return that same
     * instance and ignore their argument.
     */
    public static SongsManager getInstance(Context pContext) {
        if (instance == null) {
            instance = new SongsManager(pContext);
        }
        return instance;
    }

    /**
     * Fills the "new" group with keys 1 through 42 in listing order, each mapped to a song's XML
     * resource id. The map is static, so calling this again rewrites the same keys instead of
     * adding duplicates.
     */
    public void addNewSongs() {
        int i = 0;
        // Bumps the key to 1 before the first put, so no entry ever uses key 0.
        i++;
        newSongs.put(i, R.xml.acdc_highway_to_hell);
        // Pre-increment hands each following put the next key. The second song gets 2, and the
        // last gets 42.
        newSongs.put(++i, R.xml.adele_set_fire_to_the_rain);
        newSongs.put(++i, R.xml.ben_e_king_stand_by_me);
        newSongs.put(++i, R.xml.beyonce_crazy_in_love);
        newSongs.put(++i, R.xml.blackpink_kill_this_love);
        newSongs.put(++i, R.xml.dans_la_foret_lointaine);
        newSongs.put(++i, R.xml.david_guetta_titanium);
        newSongs.put(++i, R.xml.deep_purple_burn);
        newSongs.put(++i, R.xml.deep_purple_smoke_on_the_water);
        newSongs.put(++i, R.xml.frere_jacques);
        newSongs.put(++i, R.xml.george_thorogood_bad_to_the_bone);
        newSongs.put(++i, R.xml.happy_mondays_loose_fit);
        newSongs.put(++i, R.xml.jean_michelle_jarre_oxygene);
        newSongs.put(++i, R.xml.jingle_bells);
        newSongs.put(++i, R.xml.kaiser_chiefs_i_predict_a_riot);
        newSongs.put(++i, R.xml.kalinka);
        newSongs.put(++i, R.xml.kenny_rogers_the_gambler);
        newSongs.put(++i, R.xml.kernkraft_zombie_nation);
        newSongs.put(++i, R.xml.kum_ba_yah);
        newSongs.put(++i, R.xml.mella_mella_vaazhkai);
        newSongs.put(++i, R.xml.monk_abide_with_me);
        newSongs.put(++i, R.xml.nathan_evans_wellerman);
        newSongs.put(++i, R.xml.nirvana_come_as_you_are);
        newSongs.put(++i, R.xml.pink_floyd_money);
        newSongs.put(++i, R.xml.queen_under_pressure);
        newSongs.put(++i, R.xml.rains_of_castamere_djawadi);
        newSongs.put(++i, R.xml.reel_to_real_i_like_to_move_it);
        newSongs.put(++i, R.xml.swedish_house_mafia_one);
        newSongs.put(++i, R.xml.the_allman_brothers_whipping_post);
        newSongs.put(++i, R.xml.the_black_keys_gold_on_the_ceiling);
        newSongs.put(++i, R.xml.the_chainsmokers_closer);
        newSongs.put(++i, R.xml.the_chemical_brothers_block_rockin_beats);
        newSongs.put(++i, R.xml.the_new_seekers_id_like_to_teach_the_world_to_sing);
        newSongs.put(++i, R.xml.the_offspring_original_prankster);
        newSongs.put(++i, R.xml.the_who_i_cant_explain);
        newSongs.put(++i, R.xml.tool_schism);
        newSongs.put(++i, R.xml.tupac_do_for_love);
        newSongs.put(++i, R.xml.twinkle_twinkle_little_star);
        newSongs.put(++i, R.xml.u2_vertigo);
        newSongs.put(++i, R.xml.vivaldi_four_seasons_spring);
        newSongs.put(++i, R.xml.watermelon_man);
        newSongs.put(++i, R.xml.zz_top_la_grange);
        // The counter is local and dropped on return, so this final increment changes no stored
        // key.
        ++i;
    }


}
