/*
 * Keeps the song catalogue as static maps from 1-based list positions to R.xml resource ids: one
 * map for all songs, one each for the beginner, intermediate, advanced and new groups, and a
 * favorites map rebuilt from flags in the default SharedPreferences. A single, lazily created
 * instance fills every map in its constructor, with allSongs first because favorite detection
 * searches it by title. Titles, timing values and full note lists are read on demand by walking
 * each song's XML resource with XmlResourceParser, so a lookup by title parses resources one after
 * another until one matches. Integer group ids from 0 to 5 choose which map or title array a
 * caller gets.
 */
package com.jallerel.trumpet.songspro.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.activities.SongsActivity;
import com.jallerel.trumpet.songspro.models.Note;
import com.jallerel.trumpet.songspro.models.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class which contains the ids of all the songs, R.xml.xmlName, keyed by their number in the list.
 *
 * Keeps songs in static maps from a position key to an XML resource id. The maps are shared by
 * every instance, while titles are read through the per-instance mContext.
 */
public class SongsManager {
    /**
     * Group ids accepted by populateSongNames and getLoopsFromSelectedGroup. They run from 0 to 5,
     * and both methods treat any other value, negative ones included, as GROUP_ALL, so an
     * out-of-range id quietly yields the full catalogue instead of an error.
     */
    public static final int GROUP_ALL = 0;
    /**
     * Unlike the other ids, this one selects a group whose contents depend on stored preferences.
     * populateSongNames rebuilds that group before reading it, while getLoopsFromSelectedGroup
     * hands back favoriteSongs exactly as the last addFavoriteSongs run left it.
     */
    public static final int GROUP_FAVORITES = 1;
    /**
     * Selects beginnerSongs: 18 entries keyed 1 to 18, in the order addBeginnerSongs lists them
     * rather than alphabetically.
     */
    public static final int GROUP_BEGINNER = 2;
    /**
     * Selects intermediateSongs: 51 entries keyed 1 to 51.
     */
    public static final int GROUP_INTERMEDIATE = 3;
    /**
     * Selects advancedSongs: 700 entries keyed 1 to 700. Turning this group into titles costs 700
     * XML parses, second only to GROUP_ALL.
     */
    public static final int GROUP_ADVANCED = 4;
    /**
     * Selects newSongs: 42 entries keyed 1 to 42, each also present in allSongs under its own
     * allSongs key.
     */
    public static final int GROUP_NEW = 5;
    /**
     * The group maps are static, so their contents are shared by every reference to the manager
     * and outlive any one Context.
     *
     * Static, so every SongsManager instance shares one map, and entries added through any
     * instance are seen by all of them. Keys are 1-based list positions and values are R.xml
     * resource ids. HashMap iteration does not follow key order, so anything needing songs in list
     * order should look them up by key from 1 upward rather than iterate the map.
     */
    private static Map<Integer, Integer> allSongs = new HashMap<>();
    /**
     * Rebuilt by addFavoriteSongs: cleared, then given one entry per title whose stored flag
     * equals SongsActivity.FAVORITE. Unlike the other maps, both key and value are allSongs keys,
     * not resource ids. The key is the title's array index plus one. The value is what a title
     * search over allSongs returns, which is the same number unless another entry shares the
     * title. populateFavoriteSongsNames reaches the resource through allSongs.get(key).
     */
    private static Map<Integer, Integer> favoriteSongs = new HashMap<>();
    /**
     * Values are resource ids, and each one is also a value in allSongs, so a beginner song has
     * two keys: one here and one in the full list.
     */
    private static Map<Integer, Integer> beginnerSongs = new HashMap<>();
    /**
     * Keys 1 to 51. From key 11 onward the entries repeat the resources of newSongs in the same
     * order, with one newSongs entry left out.
     */
    private static Map<Integer, Integer> intermediateSongs = new HashMap<>();
    /**
     * Keys 1 to 700, filled by addAdvancedSongs with pre-increments on a boxed Integer counter.
     */
    private static Map<Integer, Integer> advancedSongs = new HashMap<>();
    /**
     * Keys 1 to 42. populateNewSongsNames depends on these keys starting at 1 with no gaps.
     */
    private static Map<Integer, Integer> newSongs = new HashMap<>();
    /**
     * Set by the first getInstance call and reused after that. The maps above are static as well,
     * so they are filled once, during that first construction, and then shared.
     */
    private static SongsManager instance = null;
    /**
     * Read by readXmlTitle, readXmlTime and addFavoriteSongs. readXml takes its resources from
     * SongsActivity.resources instead, so titles and full songs are resolved through two different
     * references.
     */
    private Context mContext;

    /**
     * Private, so getInstance is the only way to create the manager. The add calls fill the static
     * maps. addFavoriteSongs must come after addAllSongs: it reads every allSongs title and maps
     * each favorite back to an allSongs key, and with an empty allSongs its loop would not run, so
     * no favorite would be found.
     */
    private SongsManager(Context pContext) {
        mContext = pContext;
        // Assigns keys 1 to 770. Every later step that works with titles or favorites reads
        // through this map, so it has to be filled first.
        addAllSongs();
        // Each group fill writes only its own map, and each must finish before the populate calls
        // below, which read those maps by key.
        addBeginnerSongs();
        addIntermediateSongs();
        addAdvancedSongs();
        addNewSongs();
        // Opens the default SharedPreferences through mContext, so it relies on mContext having
        // been assigned on the first line of this constructor.
        addFavoriteSongs();
        // The title arrays returned by these calls are thrown away. Each call parses the XML of
        // every entry in its group through readXmlTitle, which also logs one verbose line per
        // title. populateAllSongsNames alone opens 770 resources here, on top of the 770 that
        // addFavoriteSongs has just read.
        populateAllSongsNames();
        populateBeginnerSongNames();
        populateIntermediateSongsNames();
        populateAdvancedSongsNames();
        populateNewSongsNames();
        // populateFavoriteSongsNames begins by calling addFavoriteSongs. By the time the
        // constructor returns, the favorites map has therefore been cleared and rebuilt twice from
        // the same preferences, and all 770 titles have been read yet again.
        populateFavoriteSongsNames();
    }

    /**
     * Creates the instance on the first call only. Later calls return that instance and ignore
     * their argument, so titles and favorite flags are read through the Context passed first.
     */
    public static SongsManager getInstance(Context pContext) {
        if (instance == null) {
            // Construction fills every static map and reads all titles several times before
            // returning, so all of that parsing happens inside the first call.
            instance = new SongsManager(pContext);
        }
        return instance;
    }

    /**
     * Gives the new group 42 entries keyed 1 to 42. Apart from jingle_bells, each resource listed
     * here also appears in addIntermediateSongs, in the same relative order. All 42 are also in
     * allSongs.
     */
    public void addNewSongs() {
        // Starts at 0 and is raised to 1 before the first put, so the first key is 1, as in the
        // other group maps. populateNewSongsNames reads newSongs.get(i + 1) starting from i = 0,
        // so the keys must begin at 1 and run without gaps.
        int i = 0;
        i++;
        // Uses i as it stands, which is 1. Every later line pre-increments before its put, so the
        // keys come out as 1, 2, 3 and onward with no gap and no repeat. A put under a key that
        // already exists would replace that entry rather than add one.
        newSongs.put(i, R.xml.acdc_highway_to_hell);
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
        // Key 14 here. The same resource is key 7 in beginnerSongs and key 306 in allSongs. It is
        // the only entry of this group that addIntermediateSongs does not list.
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
        // Key 42, the last, so newSongs.size() and the length of the array from
        // populateNewSongsNames are both 42.
        newSongs.put(++i, R.xml.zz_top_la_grange);
        ++i;
    }

    /**
     * adding the xml ids of all songs into the allSongs map, numbered from 1
     */
    public void addAllSongs() {
        // A boxed Integer, so each post-increment unboxes, adds one and boxes a new value. Each
        // put receives the value from before the increment, which yields keys 1 to 770 in listing
        // order. Index i of populateAllSongsNames is the song under key i + 1.
        Integer assign_number = 1;
        // Key 1. An unmatched title sends getAllSongsKeyFromTitle back to key 1 and
        // getPositionWithinAllSongs back to index 0; both point at this entry.
        allSongs.put(assign_number++, R.xml.a_team);
        allSongs.put(assign_number++, R.xml.aashique_two_sun_raha_hai_tu);
        allSongs.put(assign_number++, R.xml.abba_mamma_mia);
        allSongs.put(assign_number++, R.xml.abba_money_money_money);
        allSongs.put(assign_number++, R.xml.acdc_back_in_black);
        allSongs.put(assign_number++, R.xml.acdc_hells_bells);
        // This resource is key 7 here, key 1 in newSongs and key 11 in intermediateSongs. The same
        // resource id sits under a different key in each group map, so a key means something only
        // together with the map it came from.
        allSongs.put(assign_number++, R.xml.acdc_highway_to_hell);
        allSongs.put(assign_number++, R.xml.ace_of_bass_all_that_she_wants);
        allSongs.put(assign_number++, R.xml.adamski_killer);
        allSongs.put(assign_number++, R.xml.adele_rolling_in_the_deep);
        allSongs.put(assign_number++, R.xml.adele_set_fire_to_the_rain);
        allSongs.put(assign_number++, R.xml.adele_someone_like_you);
        allSongs.put(assign_number++, R.xml.ae_dil_ahi_mushkil);
        allSongs.put(assign_number++, R.xml.aerosmith_walk_this_way);
        allSongs.put(assign_number++, R.xml.aha_take_on_me);
        allSongs.put(assign_number++, R.xml.airtel_theme_song);
        allSongs.put(assign_number++, R.xml.alan_walker_alone);
        allSongs.put(assign_number++, R.xml.alan_walker_faded);
        allSongs.put(assign_number++, R.xml.alan_walker_on_my_way);
        allSongs.put(assign_number++, R.xml.alan_walker_the_spectre);
        allSongs.put(assign_number++, R.xml.alice_cooper_schools_out);
        allSongs.put(assign_number++, R.xml.alice_in_chains_swing_on_this);
        allSongs.put(assign_number++, R.xml.alicia_keys_empire_state_of_mind);
        // Keys 24, 25 and 26 hold the three all-notes resources. Each is also listed in its level
        // group: beginner key 18, intermediate key 1 and advanced key 1.
        allSongs.put(assign_number++, R.xml.all_beginner_notes);
        allSongs.put(assign_number++, R.xml.all_intermediate_notes);
        allSongs.put(assign_number++, R.xml.all_advanced_notes);
        allSongs.put(assign_number++, R.xml.amar_shonar_bangla);
        allSongs.put(assign_number++, R.xml.amazing_grace_newton);
        allSongs.put(assign_number++, R.xml.amy_macdonald_this_is_the_life);
        allSongs.put(assign_number++, R.xml.andrew_lloyd_webber_memory);
        allSongs.put(assign_number++, R.xml.andrew_lloyd_webber_music_of_the_night);
        allSongs.put(assign_number++, R.xml.anthrax_got_the_time);
        allSongs.put(assign_number++, R.xml.aqua_im_a_barbie_girl);
        allSongs.put(assign_number++, R.xml.arctic_monkeys_do_i_wanna_know);
        allSongs.put(assign_number++, R.xml.arctic_monkeys_r_u_mine);
        allSongs.put(assign_number++, R.xml.arctic_monkeys_when_the_sun_goes_down);
        allSongs.put(assign_number++, R.xml.aronchupa_im_a_albatraoz);
        allSongs.put(assign_number++, R.xml.attack_on_titan_crimson_bow_and_arrow);
        allSongs.put(assign_number++, R.xml.attack_on_titan_shinzou_wo_sasageyo);
        allSongs.put(assign_number++, R.xml.auld_lang_syne);
        allSongs.put(assign_number++, R.xml.austin_powers_theme);
        // Key 42 here and key 8 in beginnerSongs.
        allSongs.put(assign_number++, R.xml.austrian_waltz);
        allSongs.put(assign_number++, R.xml.avenged_sevenfold_hail_to_the_king);
        allSongs.put(assign_number++, R.xml.avenged_sevenfold_nightmare);
        allSongs.put(assign_number++, R.xml.avicii_the_nights);
        allSongs.put(assign_number++, R.xml.avicii_wake_me_up);
        allSongs.put(assign_number++, R.xml.avril_avigne_black_star);
        allSongs.put(assign_number++, R.xml.away_in_a_manger);
        allSongs.put(assign_number++, R.xml.awolnation_sail);
        allSongs.put(assign_number++, R.xml.axel_f);
        allSongs.put(assign_number++, R.xml.bach_air_on_g_string);
        allSongs.put(assign_number++, R.xml.back_minuet);
        allSongs.put(assign_number++, R.xml.bach_toccata_and_fugue_in_d_minor);
        allSongs.put(assign_number++, R.xml.bad_religion_american_jesus);
        allSongs.put(assign_number++, R.xml.ban_ja_tu_meri_rani);
        // Key 56 here and key 17 in beginnerSongs, next to last in that group.
        allSongs.put(assign_number++, R.xml.bancroft_halloween_night);
        allSongs.put(assign_number++, R.xml.barber_adagio_for_strings);
        allSongs.put(assign_number++, R.xml.bare_necessities);
        allSongs.put(assign_number++, R.xml.barney_miller_theme);
        allSongs.put(assign_number++, R.xml.batman_classic_theme);
        allSongs.put(assign_number++, R.xml.batman_vs_superman_beautiful_lie);
        allSongs.put(assign_number++, R.xml.beastie_boys_sabotage);
        allSongs.put(assign_number++, R.xml.bee_gees_you_should_be_dancing);
        allSongs.put(assign_number++, R.xml.beethoven_fur_elise);
        allSongs.put(assign_number++, R.xml.beethoven_turkish_march);
        allSongs.put(assign_number++, R.xml.bellini_samba_de_janeiro);
        allSongs.put(assign_number++, R.xml.ben_ten_theme);
        allSongs.put(assign_number++, R.xml.ben_e_king_stand_by_me);
        allSongs.put(assign_number++, R.xml.bendy_and_the_ink_machine);
        allSongs.put(assign_number++, R.xml.benny_hill_theme_randolph);
        allSongs.put(assign_number++, R.xml.beyonce_crazy_in_love);
        allSongs.put(assign_number++, R.xml.beyonce_halo);
        allSongs.put(assign_number++, R.xml.big_bang_theory_theme);
        allSongs.put(assign_number++, R.xml.bill_withers_aint_no_sunshine);
        allSongs.put(assign_number++, R.xml.billie_eilish_bad_guy);
        allSongs.put(assign_number++, R.xml.billy_idol_white_wedding);
        allSongs.put(assign_number++, R.xml.billy_joel_piano_man);
        allSongs.put(assign_number++, R.xml.billy_joel_uptown_girl);
        allSongs.put(assign_number++, R.xml.birdy_wings);
        allSongs.put(assign_number++, R.xml.blackpink_kill_this_love);
        allSongs.put(assign_number++, R.xml.black_eyed_peas_i_gotta_feeling);
        allSongs.put(assign_number++, R.xml.black_sabbath_god_is_dead);
        allSongs.put(assign_number++, R.xml.black_sabbath_iron_man);
        allSongs.put(assign_number++, R.xml.black_sabbath_nib);
        allSongs.put(assign_number++, R.xml.blind_melon_no_rain);
        allSongs.put(assign_number++, R.xml.blink_one_eight_two_carousel);
        allSongs.put(assign_number++, R.xml.blue_oyster_cult_dont_feat_the_reaper);
        allSongs.put(assign_number++, R.xml.blues_solo);
        allSongs.put(assign_number++, R.xml.blues_solo_with_d_sharp);
        allSongs.put(assign_number++, R.xml.blur_girls_and_boys);
        allSongs.put(assign_number++, R.xml.blur_popscene);
        allSongs.put(assign_number++, R.xml.blur_song_two);
        allSongs.put(assign_number++, R.xml.bob_dylan_mr_tambourine_man);
        allSongs.put(assign_number++, R.xml.bobby_timmons_moanin);
        allSongs.put(assign_number++, R.xml.booker_t_and_the_mgs_soul_limb);
        allSongs.put(assign_number++, R.xml.booker_t_jones_green_onions);
        allSongs.put(assign_number++, R.xml.boomtown_rats_i_dont_like_mondays);
        allSongs.put(assign_number++, R.xml.bon_jovi_its_my_life);
        allSongs.put(assign_number++, R.xml.bon_jovi_livin_on_a_prayer);
        allSongs.put(assign_number++, R.xml.brahms_lullaby);
        allSongs.put(assign_number++, R.xml.braveheart_horner);
        allSongs.put(assign_number++, R.xml.brown_girl_in_the_ring);
        allSongs.put(assign_number++, R.xml.bruce_hornsby_the_way_it_is);
        allSongs.put(assign_number++, R.xml.bruno_mars_grenade);
        allSongs.put(assign_number++, R.xml.bts_i_need_u);
        allSongs.put(assign_number++, R.xml.burgmuller_arabesque);
        allSongs.put(assign_number++, R.xml.burung_kakatua);
        // Keys 108 to 110 are the short note exercises that open the beginner group as keys 2 to
        // 4, right after middle_c.
        allSongs.put(assign_number++, R.xml.c_and_d);
        allSongs.put(assign_number++, R.xml.c_d_and_e);
        allSongs.put(assign_number++, R.xml.c_d_e_and_f);
        allSongs.put(assign_number++, R.xml.call_of_duty_black_ops_zombie_theme);
        allSongs.put(assign_number++, R.xml.calvin_harris_acceptable_in_the_eighties);
        allSongs.put(assign_number++, R.xml.calvin_harris_summer);
        allSongs.put(assign_number++, R.xml.camila_cabello_havana);
        allSongs.put(assign_number++, R.xml.canned_heat_going_up_the_country);
        allSongs.put(assign_number++, R.xml.casting_crowns_who_am_i);
        allSongs.put(assign_number++, R.xml.casualty_freeman);
        allSongs.put(assign_number++, R.xml.chariots_of_fire_vangelis);
        allSongs.put(assign_number++, R.xml.charles_mingus_haitian_fight_song);
        allSongs.put(assign_number++, R.xml.cheryl_lynn_got_to_be_real);
        allSongs.put(assign_number++, R.xml.chevelle_face_to_the_floor);
        allSongs.put(assign_number++, R.xml.chic_good_times);
        allSongs.put(assign_number++, R.xml.chic_le_freak);
        allSongs.put(assign_number++, R.xml.chicago_twentyfive);
        allSongs.put(assign_number++, R.xml.chocolate_con_almendras_mikecrack);
        allSongs.put(assign_number++, R.xml.chopin_nocturne_two_op_nine);
        allSongs.put(assign_number++, R.xml.chori_chori_chupke_chupke);
        allSongs.put(assign_number++, R.xml.chuck_berry_johnny_b_goode);
        allSongs.put(assign_number++, R.xml.chura_liya_hai_tumne);
        allSongs.put(assign_number++, R.xml.ckay_love_nwantiti);
        allSongs.put(assign_number++, R.xml.clean_bandit_symphony);
        allSongs.put(assign_number++, R.xml.clubbed_to_death_matrix_theme);
        allSongs.put(assign_number++, R.xml.coffin_dance_song_astronomia);
        allSongs.put(assign_number++, R.xml.cohen_hallelujah);
        allSongs.put(assign_number++, R.xml.coklat_kebyar_kebyar);
        allSongs.put(assign_number++, R.xml.coldplay_clocks);
        allSongs.put(assign_number++, R.xml.coldplay_god_put_a_smile_on_your_face);
        allSongs.put(assign_number++, R.xml.coldplay_paradise);
        allSongs.put(assign_number++, R.xml.coldplay_trouble);
        allSongs.put(assign_number++, R.xml.cole_porter_i_love_you);
        allSongs.put(assign_number++, R.xml.cream_crossroads);
        allSongs.put(assign_number++, R.xml.creedence_clearwater_revival_down_on_the_corner);
        allSongs.put(assign_number++, R.xml.crocketts_theme_jan_hammer);
        allSongs.put(assign_number++, R.xml.daft_punk_around_the_world);
        allSongs.put(assign_number++, R.xml.daisy_chainsaw_love_your_money);
        allSongs.put(assign_number++, R.xml.dalida_amor_amor);
        allSongs.put(assign_number++, R.xml.danny_boy);
        allSongs.put(assign_number++, R.xml.dans_la_foret_lointaine);
        allSongs.put(assign_number++, R.xml.darude_sandstorm);
        allSongs.put(assign_number++, R.xml.dave_black);
        allSongs.put(assign_number++, R.xml.dave_brubeck_take_five);
        allSongs.put(assign_number++, R.xml.david_bowie_star_man);
        allSongs.put(assign_number++, R.xml.david_bowie_ziggy_stardust);
        allSongs.put(assign_number++, R.xml.david_guetta_im_good_blue);
        allSongs.put(assign_number++, R.xml.david_guetta_lovers_on_the_sun);
        allSongs.put(assign_number++, R.xml.david_guetta_titanium);
        allSongs.put(assign_number++, R.xml.david_guetta_work_hard);
        allSongs.put(assign_number++, R.xml.dead_silence_theme_clouser);
        allSongs.put(assign_number++, R.xml.debussy_clair_de_lune);
        allSongs.put(assign_number++, R.xml.deeelight_groove_is_in_the_heart);
        allSongs.put(assign_number++, R.xml.deep_purple_burn);
        allSongs.put(assign_number++, R.xml.deep_purple_smoke_on_the_water);
        allSongs.put(assign_number++, R.xml.dekhte_dekhte_song);
        allSongs.put(assign_number++, R.xml.depeche_mode_enjoy_the_silence);
        allSongs.put(assign_number++, R.xml.depeche_mode_i_just_cant_get_enough);
        allSongs.put(assign_number++, R.xml.desh_mere_bhuj);
        allSongs.put(assign_number++, R.xml.detroit_kara_theme);
        allSongs.put(assign_number++, R.xml.devdas_silsila_ye_chaahat_ka);
        allSongs.put(assign_number++, R.xml.dhadak_theme);
        allSongs.put(assign_number++, R.xml.dheere_dheere_se_meri_zindagi);
        allSongs.put(assign_number++, R.xml.dj_food_dark_lady);
        allSongs.put(assign_number++, R.xml.dj_khaled_wild_thoughts_bass);
        allSongs.put(assign_number++, R.xml.dj_snake_taki_taki);
        allSongs.put(assign_number++, R.xml.ding_dong_merrily_on_high);
        allSongs.put(assign_number++, R.xml.dire_straits_money_for_nothing);
        allSongs.put(assign_number++, R.xml.dire_straits_walk_of_life);
        allSongs.put(assign_number++, R.xml.dirty_dancing_time_of_my_life);
        allSongs.put(assign_number++, R.xml.disturbed_sound_of_silence);
        allSongs.put(assign_number++, R.xml.donna_summers_hot_stuff);
        allSongs.put(assign_number++, R.xml.doobie_brothers_long_train_runnin);
        allSongs.put(assign_number++, R.xml.doraemons_theme_kasube);
        allSongs.put(assign_number++, R.xml.dragon_force_through_the_fire_and_flames);
        allSongs.put(assign_number++, R.xml.drunken_sailor);
        allSongs.put(assign_number++, R.xml.dueling_banjos_deliverance);
        allSongs.put(assign_number++, R.xml.duran_duran_rio);
        allSongs.put(assign_number++, R.xml.dvorak_largo);
        allSongs.put(assign_number++, R.xml.dvorak_new_word_symphony_fouth);
        allSongs.put(assign_number++, R.xml.dwayne_johnson_youre_welcome);
        // Key 189. This is a separate resource from the one under key 1. Title searches compare
        // the title attribute read from each XML file, not the resource name. Two files that carry
        // the same title cannot be told apart by getTune or getAllSongsKeyFromTitle, and they
        // share one favorite preference key.
        allSongs.put(assign_number++, R.xml.ed_sheeran_a_team);
        allSongs.put(assign_number++, R.xml.ed_sheeran_shape_of_you);
        allSongs.put(assign_number++, R.xml.ed_sheeran_thinking_out_loud);
        allSongs.put(assign_number++, R.xml.eddie_cochran_summertime_blues);
        allSongs.put(assign_number++, R.xml.edward_maya_stereo_love);
        allSongs.put(assign_number++, R.xml.eiffel_im_blue);
        allSongs.put(assign_number++, R.xml.einaudi_i_giorni);
        allSongs.put(assign_number++, R.xml.einaudi_le_onde);
        allSongs.put(assign_number++, R.xml.einaudi_nuvole_bianche);
        allSongs.put(assign_number++, R.xml.elastica_waking_up);
        allSongs.put(assign_number++, R.xml.elfen_lied_lilium);
        allSongs.put(assign_number++, R.xml.ellie_goulding_love_me_you_like_you_do);
        allSongs.put(assign_number++, R.xml.elton_john_im_still_standing);
        allSongs.put(assign_number++, R.xml.elvis_always_on_my_mind);
        allSongs.put(assign_number++, R.xml.elvis_love_me_tender);
        allSongs.put(assign_number++, R.xml.eminem_mockingbird);
        allSongs.put(assign_number++, R.xml.emptiness_tune_mere_jaana);
        allSongs.put(assign_number++, R.xml.en_er_mundo_ipl_cricket);
        allSongs.put(assign_number++, R.xml.enrique_iglesias_bailando);
        allSongs.put(assign_number++, R.xml.eric_clapton_layla);
        allSongs.put(assign_number++, R.xml.eric_clapton_wonderful_tonight);
        allSongs.put(assign_number++, R.xml.europe_the_final_countdown);
        allSongs.put(assign_number++, R.xml.eurythmics_sweet_dreams);
        allSongs.put(assign_number++, R.xml.evanescence_bring_me_to_life);
        allSongs.put(assign_number++, R.xml.evanescence_my_immortal);
        allSongs.put(assign_number++, R.xml.exercise_with_a);
        allSongs.put(assign_number++, R.xml.exercise_with_b);
        // Key 216 here and key 5 in beginnerSongs. The other exercise_with entries nearby are
        // beginner keys 10 and 12 and intermediate key 3.
        allSongs.put(assign_number++, R.xml.exercise_with_g);
        allSongs.put(assign_number++, R.xml.exercise_with_low_a);
        allSongs.put(assign_number++, R.xml.fairytale_theme_rybak);
        allSongs.put(assign_number++, R.xml.fifth_harmony_work_from_home);
        allSongs.put(assign_number++, R.xml.finger_eleven_paralyzer);
        allSongs.put(assign_number++, R.xml.five_finger_death_punch_wrong_side_of_heaven);
        allSongs.put(assign_number++, R.xml.five_nights_at_freddys_song);
        allSongs.put(assign_number++, R.xml.fleetwood_mac_the_chain);
        allSongs.put(assign_number++, R.xml.flo_rida_whistle);
        allSongs.put(assign_number++, R.xml.fnaf_sister_location);
        allSongs.put(assign_number++, R.xml.fnaf_two_its_been_so_long);
        allSongs.put(assign_number++, R.xml.fnaf_two_my_grandfathers_clock);
        allSongs.put(assign_number++, R.xml.fnaf_three_dont_go);
        allSongs.put(assign_number++, R.xml.frank_sinatra_new_york_new_york);
        allSongs.put(assign_number++, R.xml.franz_ferdinand_take_me_out);
        allSongs.put(assign_number++, R.xml.freddy_king_san_ho_zay);
        allSongs.put(assign_number++, R.xml.free_all_right_now);
        allSongs.put(assign_number++, R.xml.freezepop_less_talk_more_rokk);
        allSongs.put(assign_number++, R.xml.frere_jacques);
        allSongs.put(assign_number++, R.xml.friday_night_funkin_ugh);
        allSongs.put(assign_number++, R.xml.fucik_entry_of_the_gladiators);
        allSongs.put(assign_number++, R.xml.gary_newman_cars);
        allSongs.put(assign_number++, R.xml.gary_numan_metal);
        allSongs.put(assign_number++, R.xml.gary_jules_mad_world);
        allSongs.put(assign_number++, R.xml.george_ezra_budapest);
        allSongs.put(assign_number++, R.xml.george_thorogood_bad_to_the_bone);
        allSongs.put(assign_number++, R.xml.gerua_diwale);
        allSongs.put(assign_number++, R.xml.gesang_martohartono_bengawan_solo);
        allSongs.put(assign_number++, R.xml.ghost_b_c_cirice);
        allSongs.put(assign_number++, R.xml.give_me_oil_in_my_lamp);
        allSongs.put(assign_number++, R.xml.gorillaz_feel_good_inc);
        allSongs.put(assign_number++, R.xml.grease_youre_the_one_that_i_want);
        allSongs.put(assign_number++, R.xml.green_day_when_i_come_around);
        allSongs.put(assign_number++, R.xml.greensleaves);
        allSongs.put(assign_number++, R.xml.guantanamera);
        allSongs.put(assign_number++, R.xml.guns_n_roses_sweet_child_of_mine);
        allSongs.put(assign_number++, R.xml.hamdard_ek_villain);
        allSongs.put(assign_number++, R.xml.halloween_carpenter);
        // Key 254 here and key 3 in advancedSongs.
        allSongs.put(assign_number++, R.xml.happy_birthday);
        allSongs.put(assign_number++, R.xml.happy_mondays_loose_fit);
        allSongs.put(assign_number++, R.xml.harry_potter_theme);
        allSongs.put(assign_number++, R.xml.haunted_castle);
        allSongs.put(assign_number++, R.xml.hawayein_jab_harry_met_sejal);
        allSongs.put(assign_number++, R.xml.heart_and_soul);
        allSongs.put(assign_number++, R.xml.herbie_hancock_chameleon);
        allSongs.put(assign_number++, R.xml.herbie_hancock_rockit);
        allSongs.put(assign_number++, R.xml.herb_alpert_spanish_flea);
        allSongs.put(assign_number++, R.xml.hes_got_the_whole_world);
        allSongs.put(assign_number++, R.xml.high_school_dxd_rias_gregory_theme);
        allSongs.put(assign_number++, R.xml.hillsong_what_a_beautiful_name);
        allSongs.put(assign_number++, R.xml.hocus_pocus_come_little_children);
        allSongs.put(assign_number++, R.xml.hot_butter_popcorn);
        allSongs.put(assign_number++, R.xml.house_of_love_shine_on);
        allSongs.put(assign_number++, R.xml.howls_moving_castle_merry_go_round_of_live);
        allSongs.put(assign_number++, R.xml.i_am_the_doctor_murray_gold);
        allSongs.put(assign_number++, R.xml.im_forever_blowing_bubbles);
        allSongs.put(assign_number++, R.xml.imagine_dragons_believer);
        allSongs.put(assign_number++, R.xml.imagine_dragons_demons);
        allSongs.put(assign_number++, R.xml.imagine_dragons_warriors);
        allSongs.put(assign_number++, R.xml.in_an_english_country_garden);
        allSongs.put(assign_number++, R.xml.inspector_gadget_theme);
        allSongs.put(assign_number++, R.xml.inspiral_carpets_this_is_how_it_feels);
        allSongs.put(assign_number++, R.xml.iron_maiden_fear_of_the_dark);
        allSongs.put(assign_number++, R.xml.iron_maiden_the_trooper);
        allSongs.put(assign_number++, R.xml.is_dard_e_dil_kil_sifarish_baarish_yaariyan);
        allSongs.put(assign_number++, R.xml.isikh_aski_memnu);
        allSongs.put(assign_number++, R.xml.jackson_five_blame_it_on_the_boogie);
        allSongs.put(assign_number++, R.xml.jackson_five_i_want_you_back);
        allSongs.put(assign_number++, R.xml.james_arthur_impossible);
        allSongs.put(assign_number++, R.xml.james_bay_hold_back_the_river);
        allSongs.put(assign_number++, R.xml.james_blunt_youre_beautiful);
        allSongs.put(assign_number++, R.xml.james_bond_theme);
        allSongs.put(assign_number++, R.xml.james_brown_i_feel_good);
        allSongs.put(assign_number++, R.xml.james_come_home);
        allSongs.put(assign_number++, R.xml.jamiroquai_deeper_underground);
        allSongs.put(assign_number++, R.xml.jamiroquai_runaway);
        allSongs.put(assign_number++, R.xml.janam_janam_dilwale);
        allSongs.put(assign_number++, R.xml.jan_gana_man);
        allSongs.put(assign_number++, R.xml.jason_mraz_plane);
        allSongs.put(assign_number++, R.xml.jax_jones_feat_mnek_where_did_you_go);
        allSongs.put(assign_number++, R.xml.jean_michelle_jarre_oxygene);
        allSongs.put(assign_number++, R.xml.jeena_jeena_badlapur);
        allSongs.put(assign_number++, R.xml.jessie_j_flashlight);
        allSongs.put(assign_number++, R.xml.jessie_j_price_tag);
        allSongs.put(assign_number++, R.xml.jet_are_you_gonna_be_my_girl);
        allSongs.put(assign_number++, R.xml.jethro_tull_aqualung);
        allSongs.put(assign_number++, R.xml.jimi_hendrix_fire);
        allSongs.put(assign_number++, R.xml.jimi_hendrix_foxy_lady);
        allSongs.put(assign_number++, R.xml.jimi_hendrix_hey_joe);
        allSongs.put(assign_number++, R.xml.jimi_hendrix_purple_haze);
        allSongs.put(assign_number++, R.xml.jingle_bells);
        allSongs.put(assign_number++, R.xml.joan_osborne_one_of_us);
        allSongs.put(assign_number++, R.xml.joaquin_rodrigo_concierto_de_aranjuez);
        allSongs.put(assign_number++, R.xml.joao_gilberto_girl_from_ipanema);
        allSongs.put(assign_number++, R.xml.joe_cocker_you_can_leave_your_hat_on);
        allSongs.put(assign_number++, R.xml.joe_satriani_satch_boogie);
        allSongs.put(assign_number++, R.xml.john_cena_wwe_theme);
        allSongs.put(assign_number++, R.xml.john_denver_take_me_home_country_roads);
        allSongs.put(assign_number++, R.xml.john_legend_all_of_me);
        allSongs.put(assign_number++, R.xml.john_lennon_happy_xmas);
        allSongs.put(assign_number++, R.xml.johnny_cash_folsom_prison_blues);
        allSongs.put(assign_number++, R.xml.johnny_todd_z_cars_theme);
        allSongs.put(assign_number++, R.xml.joy_division_love_will_tear_us_apart);
        allSongs.put(assign_number++, R.xml.jurassic_park_theme_williams);
        allSongs.put(assign_number++, R.xml.justin_bieber_if_i_was_your_boyfriend);
        allSongs.put(assign_number++, R.xml.justin_bieber_sorry);
        allSongs.put(assign_number++, R.xml.jvke_golden_hour);
        allSongs.put(assign_number++, R.xml.kabhi_jo_badal_barse_jackpot);
        allSongs.put(assign_number++, R.xml.kaiser_chiefs_i_predict_a_riot);
        allSongs.put(assign_number++, R.xml.kal_ho_na_ho);
        allSongs.put(assign_number++, R.xml.kalank_arijit_singh);
        allSongs.put(assign_number++, R.xml.kalinka);
        allSongs.put(assign_number++, R.xml.kaoma_lambada);
        allSongs.put(assign_number++, R.xml.kana_boon_silhouette);
        allSongs.put(assign_number++, R.xml.katyusha);
        allSongs.put(assign_number++, R.xml.kasabian_shoot_the_runner);
        allSongs.put(assign_number++, R.xml.katy_perry_dark_horse);
        allSongs.put(assign_number++, R.xml.kenny_rogers_the_gambler);
        allSongs.put(assign_number++, R.xml.kernkraft_zombie_nation);
        allSongs.put(assign_number++, R.xml.kettunen_levan_polkka);
        allSongs.put(assign_number++, R.xml.kgf_theme_ravi_basrur);
        allSongs.put(assign_number++, R.xml.khamoshi_aaj_mai_upar);
        allSongs.put(assign_number++, R.xml.khamoshi_baahon_ke_darmiyaan);
        allSongs.put(assign_number++, R.xml.kilukkam_bgm);
        allSongs.put(assign_number++, R.xml.kingdom_hearts_theme_hikari);
        allSongs.put(assign_number++, R.xml.kisi_ki_muskurahaton_pe_ho);
        allSongs.put(assign_number++, R.xml.kiss_strutter);
        allSongs.put(assign_number++, R.xml.korn_here_to_stay);
        allSongs.put(assign_number++, R.xml.korn_open_up);
        allSongs.put(assign_number++, R.xml.korobeiniki_tetris);
        allSongs.put(assign_number++, R.xml.knight_rider_theme);
        allSongs.put(assign_number++, R.xml.kolaveri_d_ravichander);
        allSongs.put(assign_number++, R.xml.kuch_kuch_hota_hai);
        allSongs.put(assign_number++, R.xml.kum_ba_yah);
        allSongs.put(assign_number++, R.xml.kygo_firestone);
        allSongs.put(assign_number++, R.xml.l_seven_pretend_were_dead_bass);
        allSongs.put(assign_number++, R.xml.la_cucaracha);
        allSongs.put(assign_number++, R.xml.la_la_land_hurvitz);
        allSongs.put(assign_number++, R.xml.la_marseillaise);
        allSongs.put(assign_number++, R.xml.lady_gaga_speechless);
        allSongs.put(assign_number++, R.xml.lag_ja_gale);
        allSongs.put(assign_number++, R.xml.last_of_the_mohicans_cooper);
        allSongs.put(assign_number++, R.xml.lavenders_blue);
        allSongs.put(assign_number++, R.xml.lawrence_of_arabia_jarre);
        allSongs.put(assign_number++, R.xml.led_zeppelin_heartbreaker);
        allSongs.put(assign_number++, R.xml.led_zeppelin_whole_lotta_love);
        allSongs.put(assign_number++, R.xml.legend_of_zelda_zeldas_lullaby);
        allSongs.put(assign_number++, R.xml.lenny_kravitz_are_you_gonna_go_my_way);
        allSongs.put(assign_number++, R.xml.les_miserables);
        allSongs.put(assign_number++, R.xml.lewis_capaldi_someone_you_loved);
        allSongs.put(assign_number++, R.xml.linkin_park_in_the_end);
        allSongs.put(assign_number++, R.xml.linkin_park_new_divide);
        allSongs.put(assign_number++, R.xml.linkin_park_numb);
        allSongs.put(assign_number++, R.xml.liszt_la_campanella);
        allSongs.put(assign_number++, R.xml.liszt_la_romanesca);
        allSongs.put(assign_number++, R.xml.liszt_liebestraum_no_three);
        allSongs.put(assign_number++, R.xml.lit_my_own_worst_enemy);
        allSongs.put(assign_number++, R.xml.lmfao_party_rock_anthem);
        allSongs.put(assign_number++, R.xml.lord_burgess_jamaican_farewell);
        allSongs.put(assign_number++, R.xml.lord_of_the_rings_shore);
        allSongs.put(assign_number++, R.xml.los_lobos_la_bamba);
        allSongs.put(assign_number++, R.xml.lou_reed_walk_on_the_wild_side);
        allSongs.put(assign_number++, R.xml.louis_armstrong_st_james_infirmary);
        allSongs.put(assign_number++, R.xml.love_story_lai);
        allSongs.put(assign_number++, R.xml.lukas_graham_seven_years);
        allSongs.put(assign_number++, R.xml.luis_fonso_despacito);
        allSongs.put(assign_number++, R.xml.lynyrd_skynyrd_sweet_home_alabama);
        allSongs.put(assign_number++, R.xml.macklemore_cant_hold_us);
        allSongs.put(assign_number++, R.xml.macklemore_thrift_shop);
        allSongs.put(assign_number++, R.xml.madness_baggy_trousers);
        allSongs.put(assign_number++, R.xml.madness_one_step_beyond);
        allSongs.put(assign_number++, R.xml.maher_zain_for_the_rest_of_my_life);
        allSongs.put(assign_number++, R.xml.main_tera_boyfriend_song_raabta);
        allSongs.put(assign_number++, R.xml.mamas_and_the_papas_california_dreamin);
        allSongs.put(assign_number++, R.xml.mancini_baby_elephant_walk);
        allSongs.put(assign_number++, R.xml.mancini_moon_river);
        allSongs.put(assign_number++, R.xml.mancini_pink_panther);
        allSongs.put(assign_number++, R.xml.manu_pilas_bella_ciao);
        allSongs.put(assign_number++, R.xml.marc_cohn_walking_in_memphis);
        allSongs.put(assign_number++, R.xml.marcus_and_martinus_elektrisk);
        allSongs.put(assign_number++, R.xml.marcus_and_martinus_heartbeat);
        allSongs.put(assign_number++, R.xml.maroon_five_this_is_love);
        allSongs.put(assign_number++, R.xml.marshmello_alone);
        allSongs.put(assign_number++, R.xml.martin_garrix_animals);
        allSongs.put(assign_number++, R.xml.marvin_gaye_aint_no_mountain_high_enough);
        allSongs.put(assign_number++, R.xml.mascagni_intermazzo);
        allSongs.put(assign_number++, R.xml.mash_suicide_is_painless);
        allSongs.put(assign_number++, R.xml.match_of_the_day);
        allSongs.put(assign_number++, R.xml.mc_hammer_u_cant_touch_this);
        allSongs.put(assign_number++, R.xml.mclean_american_pie);
        allSongs.put(assign_number++, R.xml.meet_the_flintstones);
        allSongs.put(assign_number++, R.xml.melanie_martinez_dollhouse);
        allSongs.put(assign_number++, R.xml.mella_mella_vaazhkai);
        allSongs.put(assign_number++, R.xml.megadeath_peace_sells);
        allSongs.put(assign_number++, R.xml.meherbani_the_shaukeens);
        allSongs.put(assign_number++, R.xml.mere_naam_tu_zero);
        allSongs.put(assign_number++, R.xml.mere_rashke_qamar);
        allSongs.put(assign_number++, R.xml.metallica_enter_sandman);
        allSongs.put(assign_number++, R.xml.metallica_for_whom_the_bell_tolls);
        allSongs.put(assign_number++, R.xml.metallica_master_of_puppets);
        allSongs.put(assign_number++, R.xml.metallica_orion);
        allSongs.put(assign_number++, R.xml.michael_buble_everything);
        allSongs.put(assign_number++, R.xml.michael_buble_lost);
        allSongs.put(assign_number++, R.xml.michael_buble_winter_wonderland);
        allSongs.put(assign_number++, R.xml.michael_jackson_beat_it);
        allSongs.put(assign_number++, R.xml.michael_jackson_billy_jean);
        allSongs.put(assign_number++, R.xml.michael_jackson_earth_song);
        allSongs.put(assign_number++, R.xml.michael_jackson_smooth_criminal);
        allSongs.put(assign_number++, R.xml.mickey_mouse_clubhouse_theme);
        // Key 425 here and key 1 in beginnerSongs. Its title lands at index 424 of the all-songs
        // title array but at index 0 of the beginner array.
        allSongs.put(assign_number++, R.xml.middle_c);
        allSongs.put(assign_number++, R.xml.mike_oldfield_tubular_bells_exorcist);
        allSongs.put(assign_number++, R.xml.miley_cyrus_wrecking_ball);
        allSongs.put(assign_number++, R.xml.minecraft_theme);
        allSongs.put(assign_number++, R.xml.miraculous_ladybird_opening_theme);
        allSongs.put(assign_number++, R.xml.misirlou);
        allSongs.put(assign_number++, R.xml.mohabbatein_humko_chura);
        allSongs.put(assign_number++, R.xml.monk_abide_with_me);
        allSongs.put(assign_number++, R.xml.mortal_kombat_theme);
        allSongs.put(assign_number++, R.xml.motorhead_ace_of_spades);
        allSongs.put(assign_number++, R.xml.motorhead_king_of_kings);
        allSongs.put(assign_number++, R.xml.mozart_eine_kleine_nachtmusik);
        allSongs.put(assign_number++, R.xml.mr_suicides_sheep_omfg_hello);
        allSongs.put(assign_number++, R.xml.muddy_waters_baby_please_dont_go);
        allSongs.put(assign_number++, R.xml.mumford_and_sons_the_cave);
        allSongs.put(assign_number++, R.xml.mungo_jerry_in_the_summertime);
        allSongs.put(assign_number++, R.xml.muqabla_street_dancer_3d);
        allSongs.put(assign_number++, R.xml.muse_hysteria);
        allSongs.put(assign_number++, R.xml.muse_plug_in_baby);
        allSongs.put(assign_number++, R.xml.muskurane_ki_wajah);
        allSongs.put(assign_number++, R.xml.my_way);
        allSongs.put(assign_number++, R.xml.nanita_nana);
        allSongs.put(assign_number++, R.xml.narcos_theme_tuyo);
        allSongs.put(assign_number++, R.xml.naruto_loneliness);
        allSongs.put(assign_number++, R.xml.nathan_evans_wellerman);
        allSongs.put(assign_number++, R.xml.neffex_grateful);
        allSongs.put(assign_number++, R.xml.nena_ninety_nine_luftballons);
        allSongs.put(assign_number++, R.xml.new_order_blue_monday);
        allSongs.put(assign_number++, R.xml.nirvana_come_as_you_are);
        allSongs.put(assign_number++, R.xml.nirvana_lithium);
        allSongs.put(assign_number++, R.xml.nirvana_smells_like_teen_spirit_bass);
        allSongs.put(assign_number++, R.xml.nyman_the_heart_asks_pleasure_first);
        allSongs.put(assign_number++, R.xml.o_canada);
        allSongs.put(assign_number++, R.xml.o_come_all_yee_faithful);
        allSongs.put(assign_number++, R.xml.oasis_whatever);
        allSongs.put(assign_number++, R.xml.oasis_wonderwall);
        allSongs.put(assign_number++, R.xml.ocean_colour_scene_riverboat_song);
        allSongs.put(assign_number++, R.xml.oh_susanna);
        allSongs.put(assign_number++, R.xml.olivia_rodrigo_deja_vu);
        allSongs.put(assign_number++, R.xml.on_her_majestys_secret_service);
        allSongs.put(assign_number++, R.xml.one_direction_night_changes);
        allSongs.put(assign_number++, R.xml.one_direction_one_thing);
        allSongs.put(assign_number++, R.xml.one_direction_they_dont_know_about_us);
        allSongs.put(assign_number++, R.xml.one_direction_what_makes_you_beautiful);
        allSongs.put(assign_number++, R.xml.one_republic_counting_stars);
        allSongs.put(assign_number++, R.xml.oru_adaar_love);
        allSongs.put(assign_number++, R.xml.otis_redding_the_dock_of_the_bay);
        allSongs.put(assign_number++, R.xml.owl_city_fireflies);
        allSongs.put(assign_number++, R.xml.ozzy_osbourne_crazy_train);
        allSongs.put(assign_number++, R.xml.pachelbel_canon_in_d);
        allSongs.put(assign_number++, R.xml.pal_pal_har_pal);
        allSongs.put(assign_number++, R.xml.panic_at_the_disco_this_is_gospel);
        allSongs.put(assign_number++, R.xml.panjabi_mc_mundian_to_bach_ke);
        allSongs.put(assign_number++, R.xml.papa_roach_between_angels);
        allSongs.put(assign_number++, R.xml.parineeta_piyu_bole);
        allSongs.put(assign_number++, R.xml.pas_band_jengah);
        allSongs.put(assign_number++, R.xml.passenger_let_her_go);
        allSongs.put(assign_number++, R.xml.patsy_cline_crazy);
        allSongs.put(assign_number++, R.xml.pegasus_fantasy_saint_seiya);
        allSongs.put(assign_number++, R.xml.peppa_pig_theme);
        allSongs.put(assign_number++, R.xml.peter_gunn);
        allSongs.put(assign_number++, R.xml.petula_clark_downtown);
        allSongs.put(assign_number++, R.xml.piaf_je_ne_regrette_rien);
        allSongs.put(assign_number++, R.xml.pink_beautiful_trauma);
        allSongs.put(assign_number++, R.xml.pink_just_give_me_a_reason);
        allSongs.put(assign_number++, R.xml.pink_floyd_money);
        allSongs.put(assign_number++, R.xml.pirates_of_the_caribbean);
        allSongs.put(assign_number++, R.xml.portugal_the_man_feel_it_still);
        allSongs.put(assign_number++, R.xml.post_malone_congratulations);
        allSongs.put(assign_number++, R.xml.powerwolf_we_drink_your_blood);
        allSongs.put(assign_number++, R.xml.primal_scream_rocks_bass);
        allSongs.put(assign_number++, R.xml.profokiev_dance_of_the_knights);
        allSongs.put(assign_number++, R.xml.profokiev_peter_and_the_wolf);
        allSongs.put(assign_number++, R.xml.pugb_theme_salta);
        allSongs.put(assign_number++, R.xml.queen_bohemian_rhapsody);
        allSongs.put(assign_number++, R.xml.queen_crazy_little_thing_called_love);
        allSongs.put(assign_number++, R.xml.queen_another_one_bites_the_dust);
        allSongs.put(assign_number++, R.xml.queen_under_pressure);
        allSongs.put(assign_number++, R.xml.raabta_agent_vinod);
        allSongs.put(assign_number++, R.xml.radiohead_street_spirit);
        allSongs.put(assign_number++, R.xml.rage_against_the_machine_killing);
        allSongs.put(assign_number++, R.xml.rage_against_the_machine_take_the_power_back);
        allSongs.put(assign_number++, R.xml.raiders_of_the_lost_ark);
        allSongs.put(assign_number++, R.xml.rainbow_since_youve_been_gone);
        allSongs.put(assign_number++, R.xml.rains_of_castamere_djawadi);
        allSongs.put(assign_number++, R.xml.ray_charles_whatd_i_say);
        allSongs.put(assign_number++, R.xml.razia_sultan);
        allSongs.put(assign_number++, R.xml.rehab_all_around_the_world);
        allSongs.put(assign_number++, R.xml.red_dead_redemption_two_thats_the_way_it_is);
        allSongs.put(assign_number++, R.xml.red_hot_chili_peppers_californication);
        allSongs.put(assign_number++, R.xml.red_hot_chili_peppers_cant_stop);
        allSongs.put(assign_number++, R.xml.red_hot_chili_peppers_higher_ground);
        allSongs.put(assign_number++, R.xml.red_hot_chili_peppers_under_the_bridge);
        allSongs.put(assign_number++, R.xml.red_river_valley);
        allSongs.put(assign_number++, R.xml.red_swan_attack_on_titan);
        allSongs.put(assign_number++, R.xml.rednex_cotton_eye_joe);
        allSongs.put(assign_number++, R.xml.reel_to_real_i_like_to_move_it);
        allSongs.put(assign_number++, R.xml.regard_ride_it);
        allSongs.put(assign_number++, R.xml.rem_losing_my_religion);
        allSongs.put(assign_number++, R.xml.reservoir_dogs_theme);
        allSongs.put(assign_number++, R.xml.rick_and_morty_theme_song);
        allSongs.put(assign_number++, R.xml.rick_astley_never_gonna_give_you_up);
        allSongs.put(assign_number++, R.xml.richard_marx_right_here_waiting);
        allSongs.put(assign_number++, R.xml.rihanna_stay);
        allSongs.put(assign_number++, R.xml.robert_burns_ae_fond_kiss);
        allSongs.put(assign_number++, R.xml.robert_miles_children);
        allSongs.put(assign_number++, R.xml.robert_miles_one_and_one);
        allSongs.put(assign_number++, R.xml.roberta_flack_killing_me_softly);
        allSongs.put(assign_number++, R.xml.rocky_theme);
        allSongs.put(assign_number++, R.xml.rodrigo_aranjuez_con_tu_amor);
        allSongs.put(assign_number++, R.xml.rodrigo_y_gabriela_tamacun);
        allSongs.put(assign_number++, R.xml.romeo_and_juliet_a_time_for_us);
        allSongs.put(assign_number++, R.xml.rossini_tarantella_napoletana);
        allSongs.put(assign_number++, R.xml.rossini_william_tell);
        allSongs.put(assign_number++, R.xml.roxette_listen_to_your_heart);
        allSongs.put(assign_number++, R.xml.roy_head_treat_her_right);
        allSongs.put(assign_number++, R.xml.rush_spirit_of_radio);
        allSongs.put(assign_number++, R.xml.rush_yyz);
        allSongs.put(assign_number++, R.xml.russia_national_anthem);
        allSongs.put(assign_number++, R.xml.s_club_seven_dont_stop_movin);
        allSongs.put(assign_number++, R.xml.sailors_hornpipe);
        allSongs.put(assign_number++, R.xml.salt_n_pepa_push_it);
        allSongs.put(assign_number++, R.xml.samjhawan);
        allSongs.put(assign_number++, R.xml.sanam_re_theme);
        allSongs.put(assign_number++, R.xml.santa_claus_is_comin_to_town);
        allSongs.put(assign_number++, R.xml.santa_maria_strela_do_dia);
        allSongs.put(assign_number++, R.xml.santana_smooth);
        allSongs.put(assign_number++, R.xml.sara_bareilles_love_song);
        allSongs.put(assign_number++, R.xml.sare_jahan_se_acha);
        allSongs.put(assign_number++, R.xml.sash_ecuador);
        allSongs.put(assign_number++, R.xml.satie_gymnopedie);
        allSongs.put(assign_number++, R.xml.sayaun_thunga_phool_ka);
        allSongs.put(assign_number++, R.xml.scam_nineteen_ninety_two_achint);
        allSongs.put(assign_number++, R.xml.scarborough_fair);
        allSongs.put(assign_number++, R.xml.schindlers_list);
        allSongs.put(assign_number++, R.xml.schubert_ave_maria);
        allSongs.put(assign_number++, R.xml.scooby_doo_theme);
        allSongs.put(assign_number++, R.xml.seinfeld_theme);
        allSongs.put(assign_number++, R.xml.sergio_mendes_mas_que_nada);
        allSongs.put(assign_number++, R.xml.sesame_street);
        allSongs.put(assign_number++, R.xml.sherlock_arnold);
        allSongs.put(assign_number++, R.xml.shigihara_plant_vs_zombies_theme);
        allSongs.put(assign_number++, R.xml.shostakovich_waltz_no_two);
        allSongs.put(assign_number++, R.xml.sia_snowman);
        allSongs.put(assign_number++, R.xml.simon_and_garfunkel_bridge_over_troubled_water);
        allSongs.put(assign_number++, R.xml.silent_night);
        allSongs.put(assign_number++, R.xml.skyrim_soule);
        allSongs.put(assign_number++, R.xml.slade_merry_xmas);
        allSongs.put(assign_number++, R.xml.slayer_raining_blood);
        allSongs.put(assign_number++, R.xml.slipknot_psychosocial);
        allSongs.put(assign_number++, R.xml.slow_motion_bharat);
        allSongs.put(assign_number++, R.xml.snap_rhythm_is_a_dancer);
        allSongs.put(assign_number++, R.xml.soad_lonely_day);
        allSongs.put(assign_number++, R.xml.soch_na_sake_airlift);
        allSongs.put(assign_number++, R.xml.somewhere_in_time_barry);
        allSongs.put(assign_number++, R.xml.somewhere_over_the_rainbow);
        allSongs.put(assign_number++, R.xml.sonic_the_hedgehog_green_hill_theme);
        allSongs.put(assign_number++, R.xml.star_trek_theme);
        allSongs.put(assign_number++, R.xml.star_trek_voyager_theme);
        allSongs.put(assign_number++, R.xml.star_wars_theme);
        allSongs.put(assign_number++, R.xml.starship_nothings_gonna_stop_us_now);
        allSongs.put(assign_number++, R.xml.status_quo_pictures_of_matchstick_men);
        allSongs.put(assign_number++, R.xml.status_quo_rockin_all_over_the_world);
        allSongs.put(assign_number++, R.xml.stereo_madness_forever_bound);
        allSongs.put(assign_number++, R.xml.stevie_ray_vaughan_pride_and_joy);
        allSongs.put(assign_number++, R.xml.stevie_wonder_i_wish);
        allSongs.put(assign_number++, R.xml.stevie_wonder_sir_duke);
        allSongs.put(assign_number++, R.xml.stevie_wonder_superstition);
        allSongs.put(assign_number++, R.xml.sting_demolition_man);
        allSongs.put(assign_number++, R.xml.stone_roses_fools_gold);
        allSongs.put(assign_number++, R.xml.stone_roses_i_am_the_resurrection);
        allSongs.put(assign_number++, R.xml.stone_roses_she_bangs_the_drums);
        allSongs.put(assign_number++, R.xml.stone_roses_this_is_the_one);
        allSongs.put(assign_number++, R.xml.stone_roses_waterfall);
        allSongs.put(assign_number++, R.xml.stromae_alors_on_danse);
        allSongs.put(assign_number++, R.xml.stray_kids_back_door);
        allSongs.put(assign_number++, R.xml.sugarhill_gang_rappers_delight);
        allSongs.put(assign_number++, R.xml.sugarloaf_green_eyed_lady);
        allSongs.put(assign_number++, R.xml.suicidal_tendencies_i_saw_your_mamma);
        allSongs.put(assign_number++, R.xml.survivor_eye_of_the_tiger);
        allSongs.put(assign_number++, R.xml.suzi_quatro_can_the_can);
        allSongs.put(assign_number++, R.xml.suzume_no_tojimari_theme);
        allSongs.put(assign_number++, R.xml.swag_se_swagat);
        allSongs.put(assign_number++, R.xml.swedish_house_mafia_one);
        allSongs.put(assign_number++, R.xml.swing_low_sweet_chariot);
        allSongs.put(assign_number++, R.xml.switchfoot_we_are_one_tonight);
        allSongs.put(assign_number++, R.xml.taeyang_wedding_dress);
        allSongs.put(assign_number++, R.xml.tainted_love);
        allSongs.put(assign_number++, R.xml.take_that_back_for_good);
        allSongs.put(assign_number++, R.xml.tatu_not_gonna_get_us);
        allSongs.put(assign_number++, R.xml.tay_hai_rustom);
        allSongs.put(assign_number++, R.xml.taylor_swift_love_story);
        allSongs.put(assign_number++, R.xml.tchaikovsky_the_eighteen_twelve_overture);
        allSongs.put(assign_number++, R.xml.tears_for_fears_everybody_wants_to_rule_the_world);
        allSongs.put(assign_number++, R.xml.teri_meri_bodyguard);
        allSongs.put(assign_number++, R.xml.teri_mitti_kesari);
        allSongs.put(assign_number++, R.xml.teriyaki_boyz_tokyo_drift);
        allSongs.put(assign_number++, R.xml.terminator_theme);
        allSongs.put(assign_number++, R.xml.the_allman_brothers_jessica);
        allSongs.put(assign_number++, R.xml.the_allman_brothers_one_way_out);
        allSongs.put(assign_number++, R.xml.the_allman_brothers_whipping_post);
        allSongs.put(assign_number++, R.xml.the_animals_the_house_of_the_rising_sun);
        allSongs.put(assign_number++, R.xml.the_aristocrats_scales_and_arpeggios);
        allSongs.put(assign_number++, R.xml.the_avengers_theme_silvestri);
        allSongs.put(assign_number++, R.xml.the_beach_boys_good_vibrations);
        allSongs.put(assign_number++, R.xml.the_beach_boys_kokomo);
        allSongs.put(assign_number++, R.xml.the_beatles_birthday);
        allSongs.put(assign_number++, R.xml.the_beatles_day_tripper);
        allSongs.put(assign_number++, R.xml.the_beatles_eleanor_rigby);
        allSongs.put(assign_number++, R.xml.the_beatles_here_comes_the_sun);
        allSongs.put(assign_number++, R.xml.the_beatles_hey_bulldog);
        allSongs.put(assign_number++, R.xml.the_beatles_taxman);
        allSongs.put(assign_number++, R.xml.the_beatles_when_im_sixty_four);
        allSongs.put(assign_number++, R.xml.the_beatles_yesterday);
        allSongs.put(assign_number++, R.xml.the_black_keys_gold_on_the_ceiling);
        allSongs.put(assign_number++, R.xml.the_black_keys_lonely_boy);
        allSongs.put(assign_number++, R.xml.the_breeders_cannonball);
        allSongs.put(assign_number++, R.xml.the_chainsmokers_closer);
        allSongs.put(assign_number++, R.xml.the_chemical_brothers_block_rockin_beats);
        allSongs.put(assign_number++, R.xml.the_chordettes_mister_sandman);
        allSongs.put(assign_number++, R.xml.the_clash_london_calling);
        allSongs.put(assign_number++, R.xml.the_clash_should_i_stay);
        allSongs.put(assign_number++, R.xml.the_comittments_treat_her_right);
        allSongs.put(assign_number++, R.xml.the_cure_a_forest);
        allSongs.put(assign_number++, R.xml.the_cure_boys_dont_cry);
        allSongs.put(assign_number++, R.xml.the_cure_fascination_street);
        allSongs.put(assign_number++, R.xml.the_daydream_i_miss_you);
        allSongs.put(assign_number++, R.xml.the_doobie_brothers_long_train_runnin);
        allSongs.put(assign_number++, R.xml.the_doors_break_on_through);
        allSongs.put(assign_number++, R.xml.the_doors_hello_i_love_you);
        allSongs.put(assign_number++, R.xml.the_doors_roadhouse_blues);
        allSongs.put(assign_number++, R.xml.the_eagles_hotel_california);
        allSongs.put(assign_number++, R.xml.the_eagles_life_in_the_fast_lane);
        allSongs.put(assign_number++, R.xml.the_enemy_aggro);
        allSongs.put(assign_number++, R.xml.the_five_six_woo_hoo);
        allSongs.put(assign_number++, R.xml.the_fog_theme);
        allSongs.put(assign_number++, R.xml.the_fratellis_chelsea_dagger);
        allSongs.put(assign_number++, R.xml.the_godfather);
        allSongs.put(assign_number++, R.xml.the_killers_mr_brightside);
        allSongs.put(assign_number++, R.xml.the_kinks_waterloo_sunset);
        allSongs.put(assign_number++, R.xml.the_kinks_sunday_afternoon);
        allSongs.put(assign_number++, R.xml.the_kinks_you_really_got_me);
        allSongs.put(assign_number++, R.xml.the_knack_my_sharona);
        allSongs.put(assign_number++, R.xml.the_first_noel);
        allSongs.put(assign_number++, R.xml.the_las_there_she_goes);
        allSongs.put(assign_number++, R.xml.the_libertines_dont_look_back_into_the_sun);
        allSongs.put(assign_number++, R.xml.the_lion_king_theme_circle_of_life);
        allSongs.put(assign_number++, R.xml.the_mavericks_dance_the_night_away);
        allSongs.put(assign_number++, R.xml.the_mock_turtles_can_you_dig_it);
        allSongs.put(assign_number++, R.xml.the_new_seekers_id_like_to_teach_the_world_to_sing);
        allSongs.put(assign_number++, R.xml.the_offspring_original_prankster);
        allSongs.put(assign_number++, R.xml.the_offspring_self_esteem);
        allSongs.put(assign_number++, R.xml.the_pixies_gigantic);
        allSongs.put(assign_number++, R.xml.the_pogues_dirty_old_town);
        allSongs.put(assign_number++, R.xml.the_pogues_fairytale_of_new_york);
        allSongs.put(assign_number++, R.xml.the_police_every_breath_you_take);
        allSongs.put(assign_number++, R.xml.the_police_message_in_a_bottle);
        allSongs.put(assign_number++, R.xml.the_rembrandts_friends_theme);
        allSongs.put(assign_number++, R.xml.the_shadows_apache);
        allSongs.put(assign_number++, R.xml.the_smiths_this_charming_man);
        allSongs.put(assign_number++, R.xml.the_smiths_what_difference_does_it_make);
        allSongs.put(assign_number++, R.xml.the_star_spangled_banner);
        allSongs.put(assign_number++, R.xml.the_steve_miller_band_the_joker);
        allSongs.put(assign_number++, R.xml.the_strokes_reptilia);
        allSongs.put(assign_number++, R.xml.the_sugarhill_gang_rappers_delight);
        allSongs.put(assign_number++, R.xml.the_temptations_my_girl);
        allSongs.put(assign_number++, R.xml.the_third_man_theme_karas);
        allSongs.put(assign_number++, R.xml.the_trammps_disco_inferno);
        allSongs.put(assign_number++, R.xml.the_ventures_wheels);
        allSongs.put(assign_number++, R.xml.the_verve_bittersweet_symphony);
        allSongs.put(assign_number++, R.xml.the_walking_dead_bear_mccreary);
        allSongs.put(assign_number++, R.xml.the_white_stripes_blue_orchid);
        allSongs.put(assign_number++, R.xml.the_white_stripes_the_hardest_button);
        allSongs.put(assign_number++, R.xml.the_white_stripes_seven_nation_army);
        allSongs.put(assign_number++, R.xml.the_who_happy_jack);
        allSongs.put(assign_number++, R.xml.the_who_i_cant_explain);
        allSongs.put(assign_number++, R.xml.the_wombats_moving_to_new_york);
        allSongs.put(assign_number++, R.xml.thomas_the_tank_engine_theme);
        allSongs.put(assign_number++, R.xml.tiffany_i_think_were_alone_now);
        allSongs.put(assign_number++, R.xml.tito_puente_oye_como_va);
        allSongs.put(assign_number++, R.xml.tool_tempest);
        allSongs.put(assign_number++, R.xml.tool_schism);
        allSongs.put(assign_number++, R.xml.top_gun_theme);
        allSongs.put(assign_number++, R.xml.toploader_dancing_in_the_moonlight);
        allSongs.put(assign_number++, R.xml.toy_story_newman);
        allSongs.put(assign_number++, R.xml.tujhe_dekha_to_ye_jana_ddlj);
        allSongs.put(assign_number++, R.xml.tujh_mein_rab_dikhta_hai);
        allSongs.put(assign_number++, R.xml.tumhare_siva_kuch_na_tum_bin);
        allSongs.put(assign_number++, R.xml.tupac_do_for_love);
        allSongs.put(assign_number++, R.xml.twelve_bar_blues);
        allSongs.put(assign_number++, R.xml.twelve_days_of_christmas);
        allSongs.put(assign_number++, R.xml.twenty_one_pilots_goner);
        // Key 717 here, key 38 in newSongs and key 47 in intermediateSongs.
        allSongs.put(assign_number++, R.xml.twinkle_twinkle_little_star);
        allSongs.put(assign_number++, R.xml.u_two_new_years_day);
        allSongs.put(assign_number++, R.xml.u2_vertigo);
        allSongs.put(assign_number++, R.xml.ufo_rock_bottom);
        allSongs.put(assign_number++, R.xml.ugly_kid_joe_everything_about_you);
        allSongs.put(assign_number++, R.xml.unchartered_three_theme);
        allSongs.put(assign_number++, R.xml.undertaker_wwe_theme);
        allSongs.put(assign_number++, R.xml.undertale_hopes_and_dreams);
        allSongs.put(assign_number++, R.xml.undertale_megalovania);
        allSongs.put(assign_number++, R.xml.undertale_memory);
        allSongs.put(assign_number++, R.xml.uzbek_national_anthem);
        allSongs.put(assign_number++, R.xml.vampire_weekend_a_punk);
        allSongs.put(assign_number++, R.xml.van_halen_aint_talkin_bout_love);
        allSongs.put(assign_number++, R.xml.van_morrison_brown_eyed_girl);
        allSongs.put(assign_number++, R.xml.vanessa_carlton_a_thousand_miles);
        allSongs.put(assign_number++, R.xml.vanessa_williams_save_the_best_for_last);
        allSongs.put(assign_number++, R.xml.venmathi);
        allSongs.put(assign_number++, R.xml.verdi_la_donna_e_mobile);
        allSongs.put(assign_number++, R.xml.village_people_ymca);
        allSongs.put(assign_number++, R.xml.villoldo_el_choclo);
        allSongs.put(assign_number++, R.xml.vivaldi_four_seasons_autumn);
        allSongs.put(assign_number++, R.xml.vivaldi_four_seasons_spring);
        allSongs.put(assign_number++, R.xml.violent_femmes_blister_in_the_sun);
        allSongs.put(assign_number++, R.xml.wagner_ride_of_valkyries);
        allSongs.put(assign_number++, R.xml.wagner_the_wedding_march);
        allSongs.put(assign_number++, R.xml.wakeshima_still_doll);
        allSongs.put(assign_number++, R.xml.walking_in_the_air_the_snowman);
        allSongs.put(assign_number++, R.xml.wallace_and_grommit_julian_nott);
        allSongs.put(assign_number++, R.xml.waltzing_matilda);
        allSongs.put(assign_number++, R.xml.war_low_rider);
        allSongs.put(assign_number++, R.xml.watermelon_man);
        allSongs.put(assign_number++, R.xml.we_are_kings_sad_song);
        allSongs.put(assign_number++, R.xml.weezer_no_one_else);
        allSongs.put(assign_number++, R.xml.weezer_only_in_dreams);
        allSongs.put(assign_number++, R.xml.westworld_theme_djawadi);
        allSongs.put(assign_number++, R.xml.whelan_riverdance);
        // Key 753 here and key 6 in beginnerSongs.
        allSongs.put(assign_number++, R.xml.when_the_saints);
        allSongs.put(assign_number++, R.xml.where_do_i_begin_love_story);
        allSongs.put(assign_number++, R.xml.whiskey_in_the_jar);
        allSongs.put(assign_number++, R.xml.wild_cherry_play_that_funky_music);
        allSongs.put(assign_number++, R.xml.william_tell_overture);
        allSongs.put(assign_number++, R.xml.willie_colon_la_murga_major_lazer);
        allSongs.put(assign_number++, R.xml.willie_nelson_blues_eyes_crying_in);
        allSongs.put(assign_number++, R.xml.wilson_pickett_in_the_midnight_hour);
        allSongs.put(assign_number++, R.xml.wiz_khalifa_see_you_again);
        allSongs.put(assign_number++, R.xml.yazoo_dont_go);
        allSongs.put(assign_number++, R.xml.yes_owner_of_a_lonely_heart);
        allSongs.put(assign_number++, R.xml.yes_roundabout);
        allSongs.put(assign_number++, R.xml.yiruma_river_flows_in_you);
        allSongs.put(assign_number++, R.xml.youll_never_walk_alone);
        allSongs.put(assign_number++, R.xml.yradier_la_paloma);
        allSongs.put(assign_number++, R.xml.zhao_fang_jing_grain_in_ear);
        allSongs.put(assign_number++, R.xml.zz_top_la_grange);
        // Key 770, the last, so allSongs.size() is 770 and populateAllSongsNames returns 770
        // titles. An entry appended below gets key 771 and leaves earlier keys alone. An entry
        // inserted in the middle shifts every later key by one. Stored favorite flags are keyed by
        // title, so a shift does not lose them.
        allSongs.put(assign_number++, R.xml.zz_top_sharp_dressed_man);
    }


    /**
     * Rebuilds favoriteSongs from preferences named "favorite_" plus each title. It walks the
     * allSongs titles in key order. When no preference exists yet, it records NON_FAVORITE. When
     * the stored int equals FAVORITE, it adds the song. Any other stored value leaves the song
     * out. The map is emptied first, so a song whose flag moved away from FAVORITE disappears on
     * the next run.
     */
    public void addFavoriteSongs() {
        // favoriteSongs is created at its declaration and never reassigned in this class, so the
        // clear always runs. The clear is what drops songs that are no longer flagged.
        if (favoriteSongs != null) {
            favoriteSongs.clear();
        }
        // Parses all 770 title attributes on every call. Position i in this array is allSongs key
        // i + 1, which is why the put below uses i + 1 as the favorite key.
        String[] allNamesOfSongs = populateAllSongsNames();
        // One editor serves the whole loop, and the putInt calls for missing keys are queued in
        // it.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        // Runs once per allSongs title, so only songs in allSongs can become favorites. An empty
        // array leaves the map empty and writes nothing.
        for (int i = 0; i < allNamesOfSongs.length; i++) {
            // A title "Example" gives the key "favorite_Example". The key depends only on the
            // title text, so a changed title starts with no stored flag, and two entries with
            // equal titles share one flag.
            String key = "favorite_" + allNamesOfSongs[i];
            // On the first sighting of a title, a NON_FAVORITE flag is queued so that the
            // preference exists from then on. The song is not added to the map on this pass.
            if (!settings.contains(key)) {
                editor.putInt(key, SongsActivity.NON_FAVORITE);
            } else if (settings.getInt(key, SongsActivity.NON_FAVORITE) == SongsActivity.FAVORITE) {
                int position = getAllSongsKeyFromTitle(allNamesOfSongs[i]);	 // This is the key of the song in the all songs map
                // Key i + 1 is the title's own allSongs key; the value is the result of the search
                // above. Example: a favorite at index 6 has key 7 and, if its title is unique,
                // gives put(7, 7).
                favoriteSongs.put(i+1, position);
            }
            // Called inside the loop, once per title, rather than once after it. commit writes
            // synchronously. On a first run, every title gets its NON_FAVORITE flag through these
            // commits.
            editor.commit();
        }
    }

    /**
     * Scans allSongs in HashMap iteration order and parses each entry's title until one equals
     * songTitle. The cost grows with the distance to the match and reaches 770 parses when nothing
     * matches. A null title or a miss returns 1. If two entries share a title, the one the HashMap
     * yields first wins, and that need not be the lower key.
     */
    public int getAllSongsKeyFromTitle(String songTitle) {
        // This method returns the allSongs Map element key corresponding to the song title
        Integer defaultElement = 1;
        // Iterates entries rather than keys 1 to n, so unlike the populate methods it does not
        // need the keys to be contiguous.
        for(Map.Entry<Integer, Integer> entry: allSongs.entrySet()) {
            Integer k = entry.getKey();
            String xmlTitle = readXmlTitle(entry.getValue());
            // The null check stops a null songTitle from throwing; such a title never matches and
            // the method falls through to 1. xmlTitle may itself be null, and equals treats that
            // as a non-match.
            if (songTitle != null && songTitle.equals(xmlTitle)) {
                return k;
            }
        }
        // The fallback of 1 points at the first entry of allSongs, which is a real song, so
        // callers cannot tell a miss from a genuine match on key 1.
        return defaultElement;
    }

    /**
     * Gives the beginner group 18 entries keyed 1 to 18, in this listing order, starting with the
     * single-note and few-note exercises. Every resource here is also in allSongs.
     */
    public void addBeginnerSongs() {
        int i = 1;
        // Post-increment: the first put gets 1 and the counter then holds 2. The keys run from 1
        // to 18 with no gap, which is how populateBeginnerSongNames reads them.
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
        // Key 18, the last, so the beginner title array has 18 slots. The same resource is key 24
        // in allSongs.
        beginnerSongs.put(i++, R.xml.all_beginner_notes);
    }

    /**
     * Gives the intermediate group 51 entries keyed 1 to 51. Keys 1 to 10 are the entries listed
     * before the first one shared with newSongs. Keys 11 to 51 repeat the new group's resources in
     * the same order, without jingle_bells, so the key numbers differ between the two maps. For
     * example, frere_jacques is key 20 here and key 10 in newSongs.
     */
    public void addIntermediateSongs() {
        int i = 1;
        // Key 1. The same resource is key 25 in allSongs and opens the intermediate title array at
        // index 0.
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
        // Key 11, the first entry shared with newSongs, where it is key 1.
        intermediateSongs.put(i++, R.xml.acdc_highway_to_hell);
        intermediateSongs.put(i++, R.xml.adele_set_fire_to_the_rain);
        intermediateSongs.put(i++, R.xml.ben_e_king_stand_by_me);
        intermediateSongs.put(i++, R.xml.beyonce_crazy_in_love);
        intermediateSongs.put(i++, R.xml.blackpink_kill_this_love);
        intermediateSongs.put(i++, R.xml.dans_la_foret_lointaine);
        intermediateSongs.put(i++, R.xml.david_guetta_titanium);
        intermediateSongs.put(i++, R.xml.deep_purple_burn);
        intermediateSongs.put(i++, R.xml.deep_purple_smoke_on_the_water);
        // Key 20 here, key 10 in newSongs and key 234 in allSongs.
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
        // Key 51, the last, so populateIntermediateSongsNames returns 51 titles.
        intermediateSongs.put(i++, R.xml.zz_top_la_grange);
    }

    /**
     * Gives the advanced group 700 entries keyed 1 to 700, in listing order. Together with the 18
     * beginner and 51 intermediate entries, that makes 769 level-group entries against 770 in
     * allSongs, so the three level groups are not a plain split of allSongs.
     */
    public void addAdvancedSongs(){

        // A boxed Integer. Each ++i creates a new boxed value, and the put receives that value, so
        // the map keys are ordinary Integer values from 1 to 700.
        Integer i = 1;

        // Uses i before any increment, giving key 1. Each later line pre-increments first, so the
        // next put gets key 2.
        advancedSongs.put(i,R.xml.all_advanced_notes);
        // Key 2. From here on, each line's key is one more than the previous line's.
        advancedSongs.put(++i,R.xml.auld_lang_syne);
        // Key 3 here and key 254 in allSongs.
        advancedSongs.put(++i,R.xml.happy_birthday);
        advancedSongs.put(++i,R.xml.madness_one_step_beyond);
        advancedSongs.put(++i,R.xml.bellini_samba_de_janeiro);
        advancedSongs.put(++i,R.xml.charles_mingus_haitian_fight_song);
        // This resource is key 7 here and key 1 in allSongs.
        advancedSongs.put(++i,R.xml.a_team);
        advancedSongs.put(++i,R.xml.herbie_hancock_rockit);
        advancedSongs.put(++i,R.xml.james_bond_theme);
        advancedSongs.put(++i,R.xml.la_marseillaise);
        advancedSongs.put(++i,R.xml.donna_summers_hot_stuff);
        advancedSongs.put(++i,R.xml.europe_the_final_countdown);
        advancedSongs.put(++i,R.xml.aha_take_on_me);
        advancedSongs.put(++i,R.xml.aashique_two_sun_raha_hai_tu);
        advancedSongs.put(++i,R.xml.abba_mamma_mia);
        advancedSongs.put(++i,R.xml.abba_money_money_money);
        advancedSongs.put(++i,R.xml.acdc_back_in_black);
        advancedSongs.put(++i,R.xml.acdc_hells_bells);
        advancedSongs.put(++i,R.xml.ace_of_bass_all_that_she_wants);
        advancedSongs.put(++i,R.xml.adamski_killer);
        advancedSongs.put(++i,R.xml.adele_rolling_in_the_deep);
        advancedSongs.put(++i,R.xml.adele_someone_like_you);
        advancedSongs.put(++i,R.xml.ae_dil_ahi_mushkil);
        advancedSongs.put(++i,R.xml.aerosmith_walk_this_way);
        advancedSongs.put(++i,R.xml.airtel_theme_song);
        advancedSongs.put(++i,R.xml.alan_walker_alone);
        advancedSongs.put(++i,R.xml.alan_walker_faded);
        advancedSongs.put(++i,R.xml.alan_walker_on_my_way);
        advancedSongs.put(++i,R.xml.alan_walker_the_spectre);
        advancedSongs.put(++i,R.xml.alice_cooper_schools_out);
        advancedSongs.put(++i,R.xml.alice_in_chains_swing_on_this);
        advancedSongs.put(++i,R.xml.alicia_keys_empire_state_of_mind);
        advancedSongs.put(++i,R.xml.amar_shonar_bangla);
        advancedSongs.put(++i,R.xml.amazing_grace_newton);
        advancedSongs.put(++i,R.xml.amy_macdonald_this_is_the_life);
        advancedSongs.put(++i,R.xml.andrew_lloyd_webber_memory);
        advancedSongs.put(++i,R.xml.andrew_lloyd_webber_music_of_the_night);
        advancedSongs.put(++i,R.xml.anthrax_got_the_time);
        advancedSongs.put(++i,R.xml.aqua_im_a_barbie_girl);
        advancedSongs.put(++i,R.xml.arctic_monkeys_do_i_wanna_know);
        advancedSongs.put(++i,R.xml.arctic_monkeys_r_u_mine);
        advancedSongs.put(++i,R.xml.arctic_monkeys_when_the_sun_goes_down);
        advancedSongs.put(++i,R.xml.aronchupa_im_a_albatraoz);
        advancedSongs.put(++i,R.xml.attack_on_titan_crimson_bow_and_arrow);
        advancedSongs.put(++i,R.xml.attack_on_titan_shinzou_wo_sasageyo);
        advancedSongs.put(++i,R.xml.austin_powers_theme);
        advancedSongs.put(++i,R.xml.avenged_sevenfold_hail_to_the_king);
        advancedSongs.put(++i,R.xml.avenged_sevenfold_nightmare);
        advancedSongs.put(++i,R.xml.avicii_the_nights);
        advancedSongs.put(++i,R.xml.avicii_wake_me_up);
        advancedSongs.put(++i,R.xml.avril_avigne_black_star);
        advancedSongs.put(++i,R.xml.away_in_a_manger);
        advancedSongs.put(++i,R.xml.awolnation_sail);
        advancedSongs.put(++i,R.xml.axel_f);
        advancedSongs.put(++i,R.xml.bach_air_on_g_string);
        advancedSongs.put(++i,R.xml.bach_toccata_and_fugue_in_d_minor);
        advancedSongs.put(++i,R.xml.bad_religion_american_jesus);
        advancedSongs.put(++i,R.xml.ban_ja_tu_meri_rani);
        advancedSongs.put(++i,R.xml.barber_adagio_for_strings);
        advancedSongs.put(++i,R.xml.bare_necessities);
        advancedSongs.put(++i,R.xml.barney_miller_theme);
        advancedSongs.put(++i,R.xml.batman_classic_theme);
        advancedSongs.put(++i,R.xml.batman_vs_superman_beautiful_lie);
        advancedSongs.put(++i,R.xml.beastie_boys_sabotage);
        advancedSongs.put(++i,R.xml.bee_gees_you_should_be_dancing);
        advancedSongs.put(++i,R.xml.beethoven_fur_elise);
        advancedSongs.put(++i,R.xml.beethoven_turkish_march);
        advancedSongs.put(++i,R.xml.ben_ten_theme);
        advancedSongs.put(++i,R.xml.bendy_and_the_ink_machine);
        advancedSongs.put(++i,R.xml.benny_hill_theme_randolph);
        advancedSongs.put(++i,R.xml.beyonce_halo);
        advancedSongs.put(++i,R.xml.big_bang_theory_theme);
        advancedSongs.put(++i,R.xml.bill_withers_aint_no_sunshine);
        advancedSongs.put(++i,R.xml.billie_eilish_bad_guy);
        advancedSongs.put(++i,R.xml.billy_idol_white_wedding);
        advancedSongs.put(++i,R.xml.billy_joel_piano_man);
        advancedSongs.put(++i,R.xml.billy_joel_uptown_girl);
        advancedSongs.put(++i,R.xml.birdy_wings);
        advancedSongs.put(++i,R.xml.black_eyed_peas_i_gotta_feeling);
        advancedSongs.put(++i,R.xml.black_sabbath_god_is_dead);
        advancedSongs.put(++i,R.xml.black_sabbath_iron_man);
        advancedSongs.put(++i,R.xml.black_sabbath_nib);
        advancedSongs.put(++i,R.xml.blind_melon_no_rain);
        advancedSongs.put(++i,R.xml.blink_one_eight_two_carousel);
        advancedSongs.put(++i,R.xml.blue_oyster_cult_dont_feat_the_reaper);
        advancedSongs.put(++i,R.xml.blur_girls_and_boys);
        advancedSongs.put(++i,R.xml.blur_popscene);
        advancedSongs.put(++i,R.xml.blur_song_two);
        advancedSongs.put(++i,R.xml.bob_dylan_mr_tambourine_man);
        advancedSongs.put(++i,R.xml.bobby_timmons_moanin);
        advancedSongs.put(++i,R.xml.booker_t_and_the_mgs_soul_limb);
        advancedSongs.put(++i,R.xml.booker_t_jones_green_onions);
        advancedSongs.put(++i,R.xml.boomtown_rats_i_dont_like_mondays);
        advancedSongs.put(++i,R.xml.bon_jovi_its_my_life);
        advancedSongs.put(++i,R.xml.bon_jovi_livin_on_a_prayer);
        advancedSongs.put(++i,R.xml.brown_girl_in_the_ring);
        advancedSongs.put(++i,R.xml.bruce_hornsby_the_way_it_is);
        advancedSongs.put(++i,R.xml.bruno_mars_grenade);
        advancedSongs.put(++i,R.xml.bts_i_need_u);
        advancedSongs.put(++i,R.xml.burgmuller_arabesque);
        advancedSongs.put(++i,R.xml.burung_kakatua);
        advancedSongs.put(++i,R.xml.call_of_duty_black_ops_zombie_theme);
        advancedSongs.put(++i,R.xml.calvin_harris_acceptable_in_the_eighties);
        advancedSongs.put(++i,R.xml.calvin_harris_summer);
        advancedSongs.put(++i,R.xml.camila_cabello_havana);
        advancedSongs.put(++i,R.xml.canned_heat_going_up_the_country);
        advancedSongs.put(++i,R.xml.casting_crowns_who_am_i);
        advancedSongs.put(++i,R.xml.casualty_freeman);
        advancedSongs.put(++i,R.xml.chariots_of_fire_vangelis);
        advancedSongs.put(++i,R.xml.cheryl_lynn_got_to_be_real);
        advancedSongs.put(++i,R.xml.chevelle_face_to_the_floor);
        advancedSongs.put(++i,R.xml.chic_good_times);
        advancedSongs.put(++i,R.xml.chic_le_freak);
        advancedSongs.put(++i,R.xml.chicago_twentyfive);
        advancedSongs.put(++i,R.xml.chocolate_con_almendras_mikecrack);
        advancedSongs.put(++i,R.xml.chopin_nocturne_two_op_nine);
        advancedSongs.put(++i,R.xml.chori_chori_chupke_chupke);
        advancedSongs.put(++i,R.xml.chuck_berry_johnny_b_goode);
        advancedSongs.put(++i,R.xml.chura_liya_hai_tumne);
        advancedSongs.put(++i,R.xml.ckay_love_nwantiti);
        advancedSongs.put(++i,R.xml.clean_bandit_symphony);
        advancedSongs.put(++i,R.xml.clubbed_to_death_matrix_theme);
        advancedSongs.put(++i,R.xml.coffin_dance_song_astronomia);
        advancedSongs.put(++i,R.xml.cohen_hallelujah);
        advancedSongs.put(++i,R.xml.coklat_kebyar_kebyar);
        advancedSongs.put(++i,R.xml.coldplay_clocks);
        advancedSongs.put(++i,R.xml.coldplay_god_put_a_smile_on_your_face);
        advancedSongs.put(++i,R.xml.coldplay_paradise);
        advancedSongs.put(++i,R.xml.coldplay_trouble);
        advancedSongs.put(++i,R.xml.cole_porter_i_love_you);
        advancedSongs.put(++i,R.xml.cream_crossroads);
        advancedSongs.put(++i,R.xml.creedence_clearwater_revival_down_on_the_corner);
        advancedSongs.put(++i,R.xml.crocketts_theme_jan_hammer);
        advancedSongs.put(++i,R.xml.daft_punk_around_the_world);
        advancedSongs.put(++i,R.xml.daisy_chainsaw_love_your_money);
        advancedSongs.put(++i,R.xml.dalida_amor_amor);
        advancedSongs.put(++i,R.xml.danny_boy);
        advancedSongs.put(++i,R.xml.darude_sandstorm);
        advancedSongs.put(++i,R.xml.dave_black);
        advancedSongs.put(++i,R.xml.dave_brubeck_take_five);
        advancedSongs.put(++i,R.xml.david_bowie_star_man);
        advancedSongs.put(++i,R.xml.david_bowie_ziggy_stardust);
        advancedSongs.put(++i,R.xml.david_guetta_im_good_blue);
        advancedSongs.put(++i,R.xml.david_guetta_lovers_on_the_sun);
        advancedSongs.put(++i,R.xml.david_guetta_work_hard);
        advancedSongs.put(++i,R.xml.dead_silence_theme_clouser);
        advancedSongs.put(++i,R.xml.debussy_clair_de_lune);
        advancedSongs.put(++i,R.xml.deeelight_groove_is_in_the_heart);
        advancedSongs.put(++i,R.xml.dekhte_dekhte_song);
        advancedSongs.put(++i,R.xml.depeche_mode_enjoy_the_silence);
        advancedSongs.put(++i,R.xml.depeche_mode_i_just_cant_get_enough);
        advancedSongs.put(++i,R.xml.desh_mere_bhuj);
        advancedSongs.put(++i,R.xml.detroit_kara_theme);
        advancedSongs.put(++i,R.xml.devdas_silsila_ye_chaahat_ka);
        advancedSongs.put(++i,R.xml.dhadak_theme);
        advancedSongs.put(++i,R.xml.dheere_dheere_se_meri_zindagi);
        advancedSongs.put(++i,R.xml.dj_food_dark_lady);
        advancedSongs.put(++i,R.xml.dj_khaled_wild_thoughts_bass);
        advancedSongs.put(++i,R.xml.dj_snake_taki_taki);
        advancedSongs.put(++i,R.xml.dire_straits_money_for_nothing);
        advancedSongs.put(++i,R.xml.dire_straits_walk_of_life);
        advancedSongs.put(++i,R.xml.dirty_dancing_time_of_my_life);
        advancedSongs.put(++i,R.xml.disturbed_sound_of_silence);
        advancedSongs.put(++i,R.xml.doobie_brothers_long_train_runnin);
        advancedSongs.put(++i,R.xml.doraemons_theme_kasube);
        advancedSongs.put(++i,R.xml.dragon_force_through_the_fire_and_flames);
        advancedSongs.put(++i,R.xml.drunken_sailor);
        advancedSongs.put(++i,R.xml.dueling_banjos_deliverance);
        advancedSongs.put(++i,R.xml.duran_duran_rio);
        advancedSongs.put(++i,R.xml.dvorak_largo);
        advancedSongs.put(++i,R.xml.dvorak_new_word_symphony_fouth);
        advancedSongs.put(++i,R.xml.dwayne_johnson_youre_welcome);
        advancedSongs.put(++i,R.xml.ed_sheeran_a_team);
        advancedSongs.put(++i,R.xml.ed_sheeran_shape_of_you);
        advancedSongs.put(++i,R.xml.ed_sheeran_thinking_out_loud);
        advancedSongs.put(++i,R.xml.eddie_cochran_summertime_blues);
        advancedSongs.put(++i,R.xml.edward_maya_stereo_love);
        advancedSongs.put(++i,R.xml.eiffel_im_blue);
        advancedSongs.put(++i,R.xml.einaudi_i_giorni);
        advancedSongs.put(++i,R.xml.einaudi_le_onde);
        advancedSongs.put(++i,R.xml.einaudi_nuvole_bianche);
        advancedSongs.put(++i,R.xml.elastica_waking_up);
        advancedSongs.put(++i,R.xml.elfen_lied_lilium);
        advancedSongs.put(++i,R.xml.ellie_goulding_love_me_you_like_you_do);
        advancedSongs.put(++i,R.xml.elton_john_im_still_standing);
        advancedSongs.put(++i,R.xml.elvis_always_on_my_mind);
        advancedSongs.put(++i,R.xml.elvis_love_me_tender);
        advancedSongs.put(++i,R.xml.eminem_mockingbird);
        advancedSongs.put(++i,R.xml.emptiness_tune_mere_jaana);
        advancedSongs.put(++i,R.xml.en_er_mundo_ipl_cricket);
        advancedSongs.put(++i,R.xml.enrique_iglesias_bailando);
        advancedSongs.put(++i,R.xml.eric_clapton_layla);
        advancedSongs.put(++i,R.xml.eric_clapton_wonderful_tonight);
        advancedSongs.put(++i,R.xml.eurythmics_sweet_dreams);
        advancedSongs.put(++i,R.xml.evanescence_bring_me_to_life);
        advancedSongs.put(++i,R.xml.evanescence_my_immortal);
        advancedSongs.put(++i,R.xml.fairytale_theme_rybak);
        advancedSongs.put(++i,R.xml.fifth_harmony_work_from_home);
        advancedSongs.put(++i,R.xml.finger_eleven_paralyzer);
        advancedSongs.put(++i,R.xml.five_finger_death_punch_wrong_side_of_heaven);
        advancedSongs.put(++i,R.xml.five_nights_at_freddys_song);
        advancedSongs.put(++i,R.xml.fleetwood_mac_the_chain);
        advancedSongs.put(++i,R.xml.flo_rida_whistle);
        advancedSongs.put(++i,R.xml.fnaf_sister_location);
        advancedSongs.put(++i,R.xml.fnaf_two_its_been_so_long);
        advancedSongs.put(++i,R.xml.fnaf_two_my_grandfathers_clock);
        advancedSongs.put(++i,R.xml.fnaf_three_dont_go);
        advancedSongs.put(++i,R.xml.frank_sinatra_new_york_new_york);
        advancedSongs.put(++i,R.xml.franz_ferdinand_take_me_out);
        advancedSongs.put(++i,R.xml.freddy_king_san_ho_zay);
        advancedSongs.put(++i,R.xml.free_all_right_now);
        advancedSongs.put(++i,R.xml.freezepop_less_talk_more_rokk);
        advancedSongs.put(++i,R.xml.friday_night_funkin_ugh);
        advancedSongs.put(++i,R.xml.fucik_entry_of_the_gladiators);
        advancedSongs.put(++i,R.xml.gary_newman_cars);
        advancedSongs.put(++i,R.xml.gary_numan_metal);
        advancedSongs.put(++i,R.xml.gary_jules_mad_world);
        advancedSongs.put(++i,R.xml.george_ezra_budapest);
        advancedSongs.put(++i,R.xml.gerua_diwale);
        advancedSongs.put(++i,R.xml.gesang_martohartono_bengawan_solo);
        advancedSongs.put(++i,R.xml.ghost_b_c_cirice);
        advancedSongs.put(++i,R.xml.give_me_oil_in_my_lamp);
        advancedSongs.put(++i,R.xml.gorillaz_feel_good_inc);
        advancedSongs.put(++i,R.xml.grease_youre_the_one_that_i_want);
        advancedSongs.put(++i,R.xml.green_day_when_i_come_around);
        advancedSongs.put(++i,R.xml.greensleaves);
        advancedSongs.put(++i,R.xml.guantanamera);
        advancedSongs.put(++i,R.xml.guns_n_roses_sweet_child_of_mine);
        advancedSongs.put(++i,R.xml.hamdard_ek_villain);
        advancedSongs.put(++i,R.xml.halloween_carpenter);
        advancedSongs.put(++i,R.xml.harry_potter_theme);
        advancedSongs.put(++i,R.xml.haunted_castle);
        advancedSongs.put(++i,R.xml.hawayein_jab_harry_met_sejal);
        advancedSongs.put(++i,R.xml.heart_and_soul);
        advancedSongs.put(++i,R.xml.herbie_hancock_chameleon);
        advancedSongs.put(++i,R.xml.herb_alpert_spanish_flea);
        advancedSongs.put(++i,R.xml.hes_got_the_whole_world);
        advancedSongs.put(++i,R.xml.high_school_dxd_rias_gregory_theme);
        advancedSongs.put(++i,R.xml.hillsong_what_a_beautiful_name);
        advancedSongs.put(++i,R.xml.hocus_pocus_come_little_children);
        advancedSongs.put(++i,R.xml.hot_butter_popcorn);
        advancedSongs.put(++i,R.xml.house_of_love_shine_on);
        advancedSongs.put(++i,R.xml.howls_moving_castle_merry_go_round_of_live);
        advancedSongs.put(++i,R.xml.i_am_the_doctor_murray_gold);
        advancedSongs.put(++i,R.xml.im_forever_blowing_bubbles);
        advancedSongs.put(++i,R.xml.imagine_dragons_believer);
        advancedSongs.put(++i,R.xml.imagine_dragons_demons);
        advancedSongs.put(++i,R.xml.imagine_dragons_warriors);
        advancedSongs.put(++i,R.xml.in_an_english_country_garden);
        advancedSongs.put(++i,R.xml.inspector_gadget_theme);
        advancedSongs.put(++i,R.xml.inspiral_carpets_this_is_how_it_feels);
        advancedSongs.put(++i,R.xml.iron_maiden_fear_of_the_dark);
        advancedSongs.put(++i,R.xml.iron_maiden_the_trooper);
        advancedSongs.put(++i,R.xml.is_dard_e_dil_kil_sifarish_baarish_yaariyan);
        advancedSongs.put(++i,R.xml.isikh_aski_memnu);
        advancedSongs.put(++i,R.xml.jackson_five_blame_it_on_the_boogie);
        advancedSongs.put(++i,R.xml.jackson_five_i_want_you_back);
        advancedSongs.put(++i,R.xml.james_arthur_impossible);
        advancedSongs.put(++i,R.xml.james_bay_hold_back_the_river);
        advancedSongs.put(++i,R.xml.james_blunt_youre_beautiful);
        advancedSongs.put(++i,R.xml.james_brown_i_feel_good);
        advancedSongs.put(++i,R.xml.jamiroquai_runaway);
        advancedSongs.put(++i,R.xml.janam_janam_dilwale);
        advancedSongs.put(++i,R.xml.jan_gana_man);
        advancedSongs.put(++i,R.xml.jason_mraz_plane);
        advancedSongs.put(++i,R.xml.jax_jones_feat_mnek_where_did_you_go);
        advancedSongs.put(++i,R.xml.jeena_jeena_badlapur);
        advancedSongs.put(++i,R.xml.jessie_j_flashlight);
        advancedSongs.put(++i,R.xml.jessie_j_price_tag);
        advancedSongs.put(++i,R.xml.jet_are_you_gonna_be_my_girl);
        advancedSongs.put(++i,R.xml.jethro_tull_aqualung);
        advancedSongs.put(++i,R.xml.jimi_hendrix_fire);
        advancedSongs.put(++i,R.xml.jimi_hendrix_foxy_lady);
        advancedSongs.put(++i,R.xml.jimi_hendrix_hey_joe);
        advancedSongs.put(++i,R.xml.jimi_hendrix_purple_haze);
        advancedSongs.put(++i,R.xml.joan_osborne_one_of_us);
        advancedSongs.put(++i,R.xml.joaquin_rodrigo_concierto_de_aranjuez);
        advancedSongs.put(++i,R.xml.joao_gilberto_girl_from_ipanema);
        advancedSongs.put(++i,R.xml.joe_cocker_you_can_leave_your_hat_on);
        advancedSongs.put(++i,R.xml.joe_satriani_satch_boogie);
        advancedSongs.put(++i,R.xml.john_cena_wwe_theme);
        advancedSongs.put(++i,R.xml.john_denver_take_me_home_country_roads);
        advancedSongs.put(++i,R.xml.john_legend_all_of_me);
        advancedSongs.put(++i,R.xml.john_lennon_happy_xmas);
        advancedSongs.put(++i,R.xml.johnny_cash_folsom_prison_blues);
        advancedSongs.put(++i,R.xml.johnny_todd_z_cars_theme);
        advancedSongs.put(++i,R.xml.joy_division_love_will_tear_us_apart);
        advancedSongs.put(++i,R.xml.jurassic_park_theme_williams);
        advancedSongs.put(++i,R.xml.justin_bieber_if_i_was_your_boyfriend);
        advancedSongs.put(++i,R.xml.justin_bieber_sorry);
        advancedSongs.put(++i,R.xml.jvke_golden_hour);
        advancedSongs.put(++i,R.xml.kabhi_jo_badal_barse_jackpot);
        advancedSongs.put(++i,R.xml.kal_ho_na_ho);
        advancedSongs.put(++i,R.xml.kalank_arijit_singh);
        advancedSongs.put(++i,R.xml.kaoma_lambada);
        advancedSongs.put(++i,R.xml.kana_boon_silhouette);
        advancedSongs.put(++i,R.xml.katyusha);
        advancedSongs.put(++i,R.xml.kasabian_shoot_the_runner);
        advancedSongs.put(++i,R.xml.katy_perry_dark_horse);
        advancedSongs.put(++i,R.xml.kettunen_levan_polkka);
        advancedSongs.put(++i,R.xml.kgf_theme_ravi_basrur);
        advancedSongs.put(++i,R.xml.khamoshi_aaj_mai_upar);
        advancedSongs.put(++i,R.xml.khamoshi_baahon_ke_darmiyaan);
        advancedSongs.put(++i,R.xml.kilukkam_bgm);
        advancedSongs.put(++i,R.xml.kingdom_hearts_theme_hikari);
        advancedSongs.put(++i,R.xml.kisi_ki_muskurahaton_pe_ho);
        advancedSongs.put(++i,R.xml.kiss_strutter);
        advancedSongs.put(++i,R.xml.korn_here_to_stay);
        advancedSongs.put(++i,R.xml.korn_open_up);
        advancedSongs.put(++i,R.xml.korobeiniki_tetris);
        advancedSongs.put(++i,R.xml.knight_rider_theme);
        advancedSongs.put(++i,R.xml.kolaveri_d_ravichander);
        advancedSongs.put(++i,R.xml.kuch_kuch_hota_hai);
        advancedSongs.put(++i,R.xml.kygo_firestone);
        advancedSongs.put(++i,R.xml.l_seven_pretend_were_dead_bass);
        advancedSongs.put(++i,R.xml.la_cucaracha);
        advancedSongs.put(++i,R.xml.la_la_land_hurvitz);
        advancedSongs.put(++i,R.xml.lady_gaga_speechless);
        advancedSongs.put(++i,R.xml.lag_ja_gale);
        advancedSongs.put(++i,R.xml.last_of_the_mohicans_cooper);
        advancedSongs.put(++i,R.xml.lawrence_of_arabia_jarre);
        advancedSongs.put(++i,R.xml.led_zeppelin_heartbreaker);
        advancedSongs.put(++i,R.xml.led_zeppelin_whole_lotta_love);
        advancedSongs.put(++i,R.xml.legend_of_zelda_zeldas_lullaby);
        advancedSongs.put(++i,R.xml.lenny_kravitz_are_you_gonna_go_my_way);
        advancedSongs.put(++i,R.xml.les_miserables);
        advancedSongs.put(++i,R.xml.lewis_capaldi_someone_you_loved);
        advancedSongs.put(++i,R.xml.linkin_park_in_the_end);
        advancedSongs.put(++i,R.xml.linkin_park_new_divide);
        advancedSongs.put(++i,R.xml.linkin_park_numb);
        advancedSongs.put(++i,R.xml.liszt_la_campanella);
        advancedSongs.put(++i,R.xml.liszt_la_romanesca);
        advancedSongs.put(++i,R.xml.liszt_liebestraum_no_three);
        advancedSongs.put(++i,R.xml.lit_my_own_worst_enemy);
        advancedSongs.put(++i,R.xml.lmfao_party_rock_anthem);
        advancedSongs.put(++i,R.xml.lord_of_the_rings_shore);
        advancedSongs.put(++i,R.xml.los_lobos_la_bamba);
        advancedSongs.put(++i,R.xml.lou_reed_walk_on_the_wild_side);
        advancedSongs.put(++i,R.xml.love_story_lai);
        advancedSongs.put(++i,R.xml.lukas_graham_seven_years);
        advancedSongs.put(++i,R.xml.luis_fonso_despacito);
        advancedSongs.put(++i,R.xml.lynyrd_skynyrd_sweet_home_alabama);
        advancedSongs.put(++i,R.xml.macklemore_cant_hold_us);
        advancedSongs.put(++i,R.xml.macklemore_thrift_shop);
        advancedSongs.put(++i,R.xml.madness_baggy_trousers);
        advancedSongs.put(++i,R.xml.maher_zain_for_the_rest_of_my_life);
        advancedSongs.put(++i,R.xml.main_tera_boyfriend_song_raabta);
        advancedSongs.put(++i,R.xml.mamas_and_the_papas_california_dreamin);
        advancedSongs.put(++i,R.xml.mancini_baby_elephant_walk);
        advancedSongs.put(++i,R.xml.mancini_moon_river);
        advancedSongs.put(++i,R.xml.mancini_pink_panther);
        advancedSongs.put(++i,R.xml.manu_pilas_bella_ciao);
        advancedSongs.put(++i,R.xml.marc_cohn_walking_in_memphis);
        advancedSongs.put(++i,R.xml.marcus_and_martinus_elektrisk);
        advancedSongs.put(++i,R.xml.marcus_and_martinus_heartbeat);
        advancedSongs.put(++i,R.xml.maroon_five_this_is_love);
        advancedSongs.put(++i,R.xml.marshmello_alone);
        advancedSongs.put(++i,R.xml.martin_garrix_animals);
        advancedSongs.put(++i,R.xml.marvin_gaye_aint_no_mountain_high_enough);
        advancedSongs.put(++i,R.xml.mascagni_intermazzo);
        advancedSongs.put(++i,R.xml.mash_suicide_is_painless);
        advancedSongs.put(++i,R.xml.match_of_the_day);
        advancedSongs.put(++i,R.xml.mc_hammer_u_cant_touch_this);
        advancedSongs.put(++i,R.xml.mclean_american_pie);
        advancedSongs.put(++i,R.xml.meet_the_flintstones);
        advancedSongs.put(++i,R.xml.melanie_martinez_dollhouse);
        advancedSongs.put(++i,R.xml.megadeath_peace_sells);
        advancedSongs.put(++i,R.xml.meherbani_the_shaukeens);
        advancedSongs.put(++i,R.xml.mere_naam_tu_zero);
        advancedSongs.put(++i,R.xml.mere_rashke_qamar);
        advancedSongs.put(++i,R.xml.metallica_enter_sandman);
        advancedSongs.put(++i,R.xml.metallica_for_whom_the_bell_tolls);
        advancedSongs.put(++i,R.xml.metallica_master_of_puppets);
        advancedSongs.put(++i,R.xml.metallica_orion);
        advancedSongs.put(++i,R.xml.michael_buble_everything);
        advancedSongs.put(++i,R.xml.michael_buble_lost);
        advancedSongs.put(++i,R.xml.michael_buble_winter_wonderland);
        advancedSongs.put(++i,R.xml.michael_jackson_beat_it);
        advancedSongs.put(++i,R.xml.michael_jackson_billy_jean);
        advancedSongs.put(++i,R.xml.michael_jackson_earth_song);
        advancedSongs.put(++i,R.xml.michael_jackson_smooth_criminal);
        advancedSongs.put(++i,R.xml.mickey_mouse_clubhouse_theme);
        advancedSongs.put(++i,R.xml.mike_oldfield_tubular_bells_exorcist);
        advancedSongs.put(++i,R.xml.miley_cyrus_wrecking_ball);
        advancedSongs.put(++i,R.xml.minecraft_theme);
        advancedSongs.put(++i,R.xml.miraculous_ladybird_opening_theme);
        advancedSongs.put(++i,R.xml.misirlou);
        advancedSongs.put(++i,R.xml.mohabbatein_humko_chura);
        advancedSongs.put(++i,R.xml.mortal_kombat_theme);
        advancedSongs.put(++i,R.xml.motorhead_ace_of_spades);
        advancedSongs.put(++i,R.xml.motorhead_king_of_kings);
        advancedSongs.put(++i,R.xml.mozart_eine_kleine_nachtmusik);
        advancedSongs.put(++i,R.xml.mr_suicides_sheep_omfg_hello);
        advancedSongs.put(++i,R.xml.muddy_waters_baby_please_dont_go);
        advancedSongs.put(++i,R.xml.mumford_and_sons_the_cave);
        advancedSongs.put(++i,R.xml.mungo_jerry_in_the_summertime);
        advancedSongs.put(++i,R.xml.muqabla_street_dancer_3d);
        advancedSongs.put(++i,R.xml.muse_hysteria);
        advancedSongs.put(++i,R.xml.muse_plug_in_baby);
        advancedSongs.put(++i,R.xml.muskurane_ki_wajah);
        advancedSongs.put(++i,R.xml.my_way);
        advancedSongs.put(++i,R.xml.nanita_nana);
        advancedSongs.put(++i,R.xml.narcos_theme_tuyo);
        advancedSongs.put(++i,R.xml.naruto_loneliness);
        advancedSongs.put(++i,R.xml.neffex_grateful);
        advancedSongs.put(++i,R.xml.nena_ninety_nine_luftballons);
        advancedSongs.put(++i,R.xml.new_order_blue_monday);
        advancedSongs.put(++i,R.xml.nirvana_lithium);
        advancedSongs.put(++i,R.xml.nirvana_smells_like_teen_spirit_bass);
        advancedSongs.put(++i,R.xml.nyman_the_heart_asks_pleasure_first);
        advancedSongs.put(++i,R.xml.o_canada);
        advancedSongs.put(++i,R.xml.o_come_all_yee_faithful);
        advancedSongs.put(++i,R.xml.oasis_whatever);
        advancedSongs.put(++i,R.xml.oasis_wonderwall);
        advancedSongs.put(++i,R.xml.ocean_colour_scene_riverboat_song);
        advancedSongs.put(++i,R.xml.oh_susanna);
        advancedSongs.put(++i,R.xml.olivia_rodrigo_deja_vu);
        advancedSongs.put(++i,R.xml.on_her_majestys_secret_service);
        advancedSongs.put(++i,R.xml.one_direction_night_changes);
        advancedSongs.put(++i,R.xml.one_direction_one_thing);
        advancedSongs.put(++i,R.xml.one_direction_they_dont_know_about_us);
        advancedSongs.put(++i,R.xml.one_direction_what_makes_you_beautiful);
        advancedSongs.put(++i,R.xml.one_republic_counting_stars);
        advancedSongs.put(++i,R.xml.oru_adaar_love);
        advancedSongs.put(++i,R.xml.otis_redding_the_dock_of_the_bay);
        advancedSongs.put(++i,R.xml.owl_city_fireflies);
        advancedSongs.put(++i,R.xml.ozzy_osbourne_crazy_train);
        advancedSongs.put(++i,R.xml.pachelbel_canon_in_d);
        advancedSongs.put(++i,R.xml.pal_pal_har_pal);
        advancedSongs.put(++i,R.xml.panic_at_the_disco_this_is_gospel);
        advancedSongs.put(++i,R.xml.panjabi_mc_mundian_to_bach_ke);
        advancedSongs.put(++i,R.xml.papa_roach_between_angels);
        advancedSongs.put(++i,R.xml.parineeta_piyu_bole);
        advancedSongs.put(++i,R.xml.pas_band_jengah);
        advancedSongs.put(++i,R.xml.passenger_let_her_go);
        advancedSongs.put(++i,R.xml.patsy_cline_crazy);
        advancedSongs.put(++i,R.xml.pegasus_fantasy_saint_seiya);
        advancedSongs.put(++i,R.xml.peppa_pig_theme);
        advancedSongs.put(++i,R.xml.peter_gunn);
        advancedSongs.put(++i,R.xml.petula_clark_downtown);
        advancedSongs.put(++i,R.xml.piaf_je_ne_regrette_rien);
        advancedSongs.put(++i,R.xml.pink_beautiful_trauma);
        advancedSongs.put(++i,R.xml.pink_just_give_me_a_reason);
        advancedSongs.put(++i,R.xml.pirates_of_the_caribbean);
        advancedSongs.put(++i,R.xml.portugal_the_man_feel_it_still);
        advancedSongs.put(++i,R.xml.post_malone_congratulations);
        advancedSongs.put(++i,R.xml.powerwolf_we_drink_your_blood);
        advancedSongs.put(++i,R.xml.primal_scream_rocks_bass);
        advancedSongs.put(++i,R.xml.profokiev_dance_of_the_knights);
        advancedSongs.put(++i,R.xml.profokiev_peter_and_the_wolf);
        advancedSongs.put(++i,R.xml.pugb_theme_salta);
        advancedSongs.put(++i,R.xml.queen_bohemian_rhapsody);
        advancedSongs.put(++i,R.xml.queen_crazy_little_thing_called_love);
        advancedSongs.put(++i,R.xml.queen_another_one_bites_the_dust);
        advancedSongs.put(++i,R.xml.raabta_agent_vinod);
        advancedSongs.put(++i,R.xml.radiohead_street_spirit);
        advancedSongs.put(++i,R.xml.rage_against_the_machine_killing);
        advancedSongs.put(++i,R.xml.rage_against_the_machine_take_the_power_back);
        advancedSongs.put(++i,R.xml.raiders_of_the_lost_ark);
        advancedSongs.put(++i,R.xml.rainbow_since_youve_been_gone);
        advancedSongs.put(++i,R.xml.ray_charles_whatd_i_say);
        advancedSongs.put(++i,R.xml.razia_sultan);
        advancedSongs.put(++i,R.xml.rehab_all_around_the_world);
        advancedSongs.put(++i,R.xml.red_dead_redemption_two_thats_the_way_it_is);
        advancedSongs.put(++i,R.xml.red_hot_chili_peppers_californication);
        advancedSongs.put(++i,R.xml.red_hot_chili_peppers_cant_stop);
        advancedSongs.put(++i,R.xml.red_hot_chili_peppers_higher_ground);
        advancedSongs.put(++i,R.xml.red_hot_chili_peppers_under_the_bridge);
        advancedSongs.put(++i,R.xml.red_river_valley);
        advancedSongs.put(++i,R.xml.red_swan_attack_on_titan);
        advancedSongs.put(++i,R.xml.rednex_cotton_eye_joe);
        advancedSongs.put(++i,R.xml.regard_ride_it);
        advancedSongs.put(++i,R.xml.rem_losing_my_religion);
        advancedSongs.put(++i,R.xml.reservoir_dogs_theme);
        advancedSongs.put(++i,R.xml.rick_and_morty_theme_song);
        advancedSongs.put(++i,R.xml.rick_astley_never_gonna_give_you_up);
        advancedSongs.put(++i,R.xml.richard_marx_right_here_waiting);
        advancedSongs.put(++i,R.xml.rihanna_stay);
        advancedSongs.put(++i,R.xml.robert_burns_ae_fond_kiss);
        advancedSongs.put(++i,R.xml.robert_miles_children);
        advancedSongs.put(++i,R.xml.robert_miles_one_and_one);
        advancedSongs.put(++i,R.xml.roberta_flack_killing_me_softly);
        advancedSongs.put(++i,R.xml.rocky_theme);
        advancedSongs.put(++i,R.xml.rodrigo_aranjuez_con_tu_amor);
        advancedSongs.put(++i,R.xml.rodrigo_y_gabriela_tamacun);
        advancedSongs.put(++i,R.xml.romeo_and_juliet_a_time_for_us);
        advancedSongs.put(++i,R.xml.rossini_tarantella_napoletana);
        advancedSongs.put(++i,R.xml.rossini_william_tell);
        advancedSongs.put(++i,R.xml.roxette_listen_to_your_heart);
        advancedSongs.put(++i,R.xml.roy_head_treat_her_right);
        advancedSongs.put(++i,R.xml.rush_spirit_of_radio);
        advancedSongs.put(++i,R.xml.rush_yyz);
        advancedSongs.put(++i,R.xml.russia_national_anthem);
        advancedSongs.put(++i,R.xml.s_club_seven_dont_stop_movin);
        advancedSongs.put(++i,R.xml.sailors_hornpipe);
        advancedSongs.put(++i,R.xml.salt_n_pepa_push_it);
        advancedSongs.put(++i,R.xml.samjhawan);
        advancedSongs.put(++i,R.xml.sanam_re_theme);
        advancedSongs.put(++i,R.xml.santa_claus_is_comin_to_town);
        advancedSongs.put(++i,R.xml.santa_maria_strela_do_dia);
        advancedSongs.put(++i,R.xml.santana_smooth);
        advancedSongs.put(++i,R.xml.sara_bareilles_love_song);
        advancedSongs.put(++i,R.xml.sare_jahan_se_acha);
        advancedSongs.put(++i,R.xml.sash_ecuador);
        advancedSongs.put(++i,R.xml.satie_gymnopedie);
        advancedSongs.put(++i,R.xml.sayaun_thunga_phool_ka);
        advancedSongs.put(++i,R.xml.scam_nineteen_ninety_two_achint);
        advancedSongs.put(++i,R.xml.scarborough_fair);
        advancedSongs.put(++i,R.xml.schindlers_list);
        advancedSongs.put(++i,R.xml.schubert_ave_maria);
        advancedSongs.put(++i,R.xml.scooby_doo_theme);
        advancedSongs.put(++i,R.xml.seinfeld_theme);
        advancedSongs.put(++i,R.xml.sergio_mendes_mas_que_nada);
        advancedSongs.put(++i,R.xml.sesame_street);
        advancedSongs.put(++i,R.xml.sherlock_arnold);
        advancedSongs.put(++i,R.xml.shigihara_plant_vs_zombies_theme);
        advancedSongs.put(++i,R.xml.shostakovich_waltz_no_two);
        advancedSongs.put(++i,R.xml.sia_snowman);
        advancedSongs.put(++i,R.xml.simon_and_garfunkel_bridge_over_troubled_water);
        advancedSongs.put(++i,R.xml.silent_night);
        advancedSongs.put(++i,R.xml.skyrim_soule);
        advancedSongs.put(++i,R.xml.slade_merry_xmas);
        advancedSongs.put(++i,R.xml.slayer_raining_blood);
        advancedSongs.put(++i,R.xml.slipknot_psychosocial);
        advancedSongs.put(++i,R.xml.slow_motion_bharat);
        advancedSongs.put(++i,R.xml.snap_rhythm_is_a_dancer);
        advancedSongs.put(++i,R.xml.soad_lonely_day);
        advancedSongs.put(++i,R.xml.soch_na_sake_airlift);
        advancedSongs.put(++i,R.xml.somewhere_in_time_barry);
        advancedSongs.put(++i,R.xml.somewhere_over_the_rainbow);
        advancedSongs.put(++i,R.xml.sonic_the_hedgehog_green_hill_theme);
        advancedSongs.put(++i,R.xml.star_trek_theme);
        advancedSongs.put(++i,R.xml.star_trek_voyager_theme);
        advancedSongs.put(++i,R.xml.star_wars_theme);
        advancedSongs.put(++i,R.xml.starship_nothings_gonna_stop_us_now);
        advancedSongs.put(++i,R.xml.status_quo_pictures_of_matchstick_men);
        advancedSongs.put(++i,R.xml.status_quo_rockin_all_over_the_world);
        advancedSongs.put(++i,R.xml.stereo_madness_forever_bound);
        advancedSongs.put(++i,R.xml.stevie_ray_vaughan_pride_and_joy);
        advancedSongs.put(++i,R.xml.stevie_wonder_i_wish);
        advancedSongs.put(++i,R.xml.stevie_wonder_sir_duke);
        advancedSongs.put(++i,R.xml.stevie_wonder_superstition);
        advancedSongs.put(++i,R.xml.sting_demolition_man);
        advancedSongs.put(++i,R.xml.stone_roses_fools_gold);
        advancedSongs.put(++i,R.xml.stone_roses_i_am_the_resurrection);
        advancedSongs.put(++i,R.xml.stone_roses_she_bangs_the_drums);
        advancedSongs.put(++i,R.xml.stone_roses_this_is_the_one);
        advancedSongs.put(++i,R.xml.stone_roses_waterfall);
        advancedSongs.put(++i,R.xml.stromae_alors_on_danse);
        advancedSongs.put(++i,R.xml.stray_kids_back_door);
        advancedSongs.put(++i,R.xml.sugarhill_gang_rappers_delight);
        advancedSongs.put(++i,R.xml.sugarloaf_green_eyed_lady);
        advancedSongs.put(++i,R.xml.suicidal_tendencies_i_saw_your_mamma);
        advancedSongs.put(++i,R.xml.survivor_eye_of_the_tiger);
        advancedSongs.put(++i,R.xml.suzi_quatro_can_the_can);
        advancedSongs.put(++i,R.xml.suzume_no_tojimari_theme);
        advancedSongs.put(++i,R.xml.swag_se_swagat);
        advancedSongs.put(++i,R.xml.switchfoot_we_are_one_tonight);
        advancedSongs.put(++i,R.xml.taeyang_wedding_dress);
        advancedSongs.put(++i,R.xml.tainted_love);
        advancedSongs.put(++i,R.xml.take_that_back_for_good);
        advancedSongs.put(++i,R.xml.tatu_not_gonna_get_us);
        advancedSongs.put(++i,R.xml.tay_hai_rustom);
        advancedSongs.put(++i,R.xml.taylor_swift_love_story);
        advancedSongs.put(++i,R.xml.tears_for_fears_everybody_wants_to_rule_the_world);
        advancedSongs.put(++i,R.xml.teri_meri_bodyguard);
        advancedSongs.put(++i,R.xml.teri_mitti_kesari);
        advancedSongs.put(++i,R.xml.teriyaki_boyz_tokyo_drift);
        advancedSongs.put(++i,R.xml.terminator_theme);
        advancedSongs.put(++i,R.xml.the_allman_brothers_jessica);
        advancedSongs.put(++i,R.xml.the_allman_brothers_one_way_out);
        advancedSongs.put(++i,R.xml.the_animals_the_house_of_the_rising_sun);
        advancedSongs.put(++i,R.xml.the_aristocrats_scales_and_arpeggios);
        advancedSongs.put(++i,R.xml.the_avengers_theme_silvestri);
        advancedSongs.put(++i,R.xml.the_beach_boys_good_vibrations);
        advancedSongs.put(++i,R.xml.the_beach_boys_kokomo);
        advancedSongs.put(++i,R.xml.the_beatles_birthday);
        advancedSongs.put(++i,R.xml.the_beatles_day_tripper);
        advancedSongs.put(++i,R.xml.the_beatles_eleanor_rigby);
        advancedSongs.put(++i,R.xml.the_beatles_here_comes_the_sun);
        advancedSongs.put(++i,R.xml.the_beatles_hey_bulldog);
        advancedSongs.put(++i,R.xml.the_beatles_taxman);
        advancedSongs.put(++i,R.xml.the_beatles_when_im_sixty_four);
        advancedSongs.put(++i,R.xml.the_beatles_yesterday);
        advancedSongs.put(++i,R.xml.the_black_keys_lonely_boy);
        advancedSongs.put(++i,R.xml.the_breeders_cannonball);
        advancedSongs.put(++i,R.xml.the_chordettes_mister_sandman);
        advancedSongs.put(++i,R.xml.the_clash_london_calling);
        advancedSongs.put(++i,R.xml.the_clash_should_i_stay);
        advancedSongs.put(++i,R.xml.the_comittments_treat_her_right);
        advancedSongs.put(++i,R.xml.the_cure_a_forest);
        advancedSongs.put(++i,R.xml.the_cure_boys_dont_cry);
        advancedSongs.put(++i,R.xml.the_cure_fascination_street);
        advancedSongs.put(++i,R.xml.the_daydream_i_miss_you);
        advancedSongs.put(++i,R.xml.the_doobie_brothers_long_train_runnin);
        advancedSongs.put(++i,R.xml.the_doors_break_on_through);
        advancedSongs.put(++i,R.xml.the_doors_hello_i_love_you);
        advancedSongs.put(++i,R.xml.the_doors_roadhouse_blues);
        advancedSongs.put(++i,R.xml.the_eagles_hotel_california);
        advancedSongs.put(++i,R.xml.the_eagles_life_in_the_fast_lane);
        advancedSongs.put(++i,R.xml.the_enemy_aggro);
        advancedSongs.put(++i,R.xml.the_five_six_woo_hoo);
        advancedSongs.put(++i,R.xml.the_fog_theme);
        advancedSongs.put(++i,R.xml.the_fratellis_chelsea_dagger);
        advancedSongs.put(++i,R.xml.the_godfather);
        advancedSongs.put(++i,R.xml.the_killers_mr_brightside);
        advancedSongs.put(++i,R.xml.the_kinks_waterloo_sunset);
        advancedSongs.put(++i,R.xml.the_kinks_sunday_afternoon);
        advancedSongs.put(++i,R.xml.the_kinks_you_really_got_me);
        advancedSongs.put(++i,R.xml.the_knack_my_sharona);
        advancedSongs.put(++i,R.xml.the_first_noel);
        advancedSongs.put(++i,R.xml.the_las_there_she_goes);
        advancedSongs.put(++i,R.xml.the_libertines_dont_look_back_into_the_sun);
        advancedSongs.put(++i,R.xml.the_lion_king_theme_circle_of_life);
        advancedSongs.put(++i,R.xml.the_mavericks_dance_the_night_away);
        advancedSongs.put(++i,R.xml.the_mock_turtles_can_you_dig_it);
        advancedSongs.put(++i,R.xml.the_offspring_self_esteem);
        advancedSongs.put(++i,R.xml.the_pixies_gigantic);
        advancedSongs.put(++i,R.xml.the_pogues_dirty_old_town);
        advancedSongs.put(++i,R.xml.the_pogues_fairytale_of_new_york);
        advancedSongs.put(++i,R.xml.the_police_every_breath_you_take);
        advancedSongs.put(++i,R.xml.the_police_message_in_a_bottle);
        advancedSongs.put(++i,R.xml.the_rembrandts_friends_theme);
        advancedSongs.put(++i,R.xml.the_shadows_apache);
        advancedSongs.put(++i,R.xml.the_smiths_this_charming_man);
        advancedSongs.put(++i,R.xml.the_smiths_what_difference_does_it_make);
        advancedSongs.put(++i,R.xml.the_star_spangled_banner);
        advancedSongs.put(++i,R.xml.the_steve_miller_band_the_joker);
        advancedSongs.put(++i,R.xml.the_strokes_reptilia);
        advancedSongs.put(++i,R.xml.the_sugarhill_gang_rappers_delight);
        advancedSongs.put(++i,R.xml.the_temptations_my_girl);
        advancedSongs.put(++i,R.xml.the_third_man_theme_karas);
        advancedSongs.put(++i,R.xml.the_trammps_disco_inferno);
        advancedSongs.put(++i,R.xml.the_ventures_wheels);
        advancedSongs.put(++i,R.xml.the_verve_bittersweet_symphony);
        advancedSongs.put(++i,R.xml.the_walking_dead_bear_mccreary);
        advancedSongs.put(++i,R.xml.the_white_stripes_blue_orchid);
        advancedSongs.put(++i,R.xml.the_white_stripes_the_hardest_button);
        advancedSongs.put(++i,R.xml.the_white_stripes_seven_nation_army);
        advancedSongs.put(++i,R.xml.the_who_happy_jack);
        advancedSongs.put(++i,R.xml.the_wombats_moving_to_new_york);
        advancedSongs.put(++i,R.xml.thomas_the_tank_engine_theme);
        advancedSongs.put(++i,R.xml.tiffany_i_think_were_alone_now);
        advancedSongs.put(++i,R.xml.tito_puente_oye_como_va);
        advancedSongs.put(++i,R.xml.tool_tempest);
        advancedSongs.put(++i,R.xml.top_gun_theme);
        advancedSongs.put(++i,R.xml.toploader_dancing_in_the_moonlight);
        advancedSongs.put(++i,R.xml.toy_story_newman);
        advancedSongs.put(++i,R.xml.tujhe_dekha_to_ye_jana_ddlj);
        advancedSongs.put(++i,R.xml.tujh_mein_rab_dikhta_hai);
        advancedSongs.put(++i,R.xml.tumhare_siva_kuch_na_tum_bin);
        advancedSongs.put(++i,R.xml.twelve_days_of_christmas);
        advancedSongs.put(++i,R.xml.twenty_one_pilots_goner);
        advancedSongs.put(++i,R.xml.u_two_new_years_day);
        advancedSongs.put(++i,R.xml.ufo_rock_bottom);
        advancedSongs.put(++i,R.xml.ugly_kid_joe_everything_about_you);
        advancedSongs.put(++i,R.xml.unchartered_three_theme);
        advancedSongs.put(++i,R.xml.undertaker_wwe_theme);
        advancedSongs.put(++i,R.xml.undertale_hopes_and_dreams);
        advancedSongs.put(++i,R.xml.undertale_megalovania);
        advancedSongs.put(++i,R.xml.undertale_memory);
        advancedSongs.put(++i,R.xml.uzbek_national_anthem);
        advancedSongs.put(++i,R.xml.vampire_weekend_a_punk);
        advancedSongs.put(++i,R.xml.van_halen_aint_talkin_bout_love);
        advancedSongs.put(++i,R.xml.van_morrison_brown_eyed_girl);
        advancedSongs.put(++i,R.xml.vanessa_carlton_a_thousand_miles);
        advancedSongs.put(++i,R.xml.vanessa_williams_save_the_best_for_last);
        advancedSongs.put(++i,R.xml.venmathi);
        advancedSongs.put(++i,R.xml.verdi_la_donna_e_mobile);
        advancedSongs.put(++i,R.xml.village_people_ymca);
        advancedSongs.put(++i,R.xml.villoldo_el_choclo);
        advancedSongs.put(++i,R.xml.vivaldi_four_seasons_autumn);
        advancedSongs.put(++i,R.xml.violent_femmes_blister_in_the_sun);
        advancedSongs.put(++i,R.xml.wagner_ride_of_valkyries);
        advancedSongs.put(++i,R.xml.wagner_the_wedding_march);
        advancedSongs.put(++i,R.xml.wakeshima_still_doll);
        advancedSongs.put(++i,R.xml.walking_in_the_air_the_snowman);
        advancedSongs.put(++i,R.xml.wallace_and_grommit_julian_nott);
        advancedSongs.put(++i,R.xml.waltzing_matilda);
        advancedSongs.put(++i,R.xml.war_low_rider);
        advancedSongs.put(++i,R.xml.we_are_kings_sad_song);
        advancedSongs.put(++i,R.xml.weezer_no_one_else);
        advancedSongs.put(++i,R.xml.weezer_only_in_dreams);
        advancedSongs.put(++i,R.xml.westworld_theme_djawadi);
        advancedSongs.put(++i,R.xml.whelan_riverdance);
        advancedSongs.put(++i,R.xml.where_do_i_begin_love_story);
        advancedSongs.put(++i,R.xml.whiskey_in_the_jar);
        advancedSongs.put(++i,R.xml.wild_cherry_play_that_funky_music);
        advancedSongs.put(++i,R.xml.willie_colon_la_murga_major_lazer);
        advancedSongs.put(++i,R.xml.willie_nelson_blues_eyes_crying_in);
        advancedSongs.put(++i,R.xml.wilson_pickett_in_the_midnight_hour);
        advancedSongs.put(++i,R.xml.wiz_khalifa_see_you_again);
        advancedSongs.put(++i,R.xml.yazoo_dont_go);
        advancedSongs.put(++i,R.xml.yes_owner_of_a_lonely_heart);
        advancedSongs.put(++i,R.xml.yes_roundabout);
        advancedSongs.put(++i,R.xml.yiruma_river_flows_in_you);
        advancedSongs.put(++i,R.xml.youll_never_walk_alone);
        advancedSongs.put(++i,R.xml.yradier_la_paloma);
        advancedSongs.put(++i,R.xml.zhao_fang_jing_grain_in_ear);
        // Key 700, the last, so populateAdvancedSongsNames returns 700 titles.
        advancedSongs.put(++i,R.xml.zz_top_sharp_dressed_man);
        ++i;

    }



    /**
     * Returns a 0-based index into the all-songs title array, which is the allSongs key minus one:
     * the title under key 7 gives 6. It builds the full title array on every call, reading all 770
     * resources even when the match comes early. A null name or a miss returns 0, which is also
     * the index of the first song.
     */
    public int getPositionWithinAllSongs(String currentSongName) {
        // Returns before any parsing, so a null name costs nothing and reads as the first song.
        if (currentSongName == null) {
            return 0;
        }

        String[] allSongsNames = populateAllSongsNames();
        for (int j = 0; j < allSongsNames.length; j++) {
            // Calls equals on currentSongName, which cannot be null after the guard, so null
            // entries in the array simply fail to match. The first match wins, giving the lowest
            // index when titles repeat.
            if (currentSongName.equals(allSongsNames[j])) {
                return j;
            }
        }
        // Reached only when no title matched; callers get the first song's index, the same answer
        // as for a null name.
        return 0;
    }

    /**
     * Maps a group id to that group's titles. Every branch except favorites returns titles in key
     * order. Favorites come back rebuilt from preferences and sorted, so index positions in that
     * array do not line up with any map key.
     */
    public String[] populateSongNames(int pos) {
        String names[];
        if (pos == GROUP_ALL) {
            names = populateAllSongsNames();
        } else if (pos == GROUP_FAVORITES) {
            // The only branch with side effects: it clears and refills favoriteSongs, and it may
            // write NON_FAVORITE flags for titles seen for the first time.
            names = populateFavoriteSongsNames();
        } else if (pos == GROUP_BEGINNER) {
            names = populateBeginnerSongNames();
        } else if (pos == GROUP_INTERMEDIATE) {
            names = populateIntermediateSongsNames();
        } else if (pos == GROUP_ADVANCED) {
            names = populateAdvancedSongsNames();
        } else if (pos == GROUP_NEW) {
            names = populateNewSongsNames();
        } else {
            // Any id outside 0 to 5, including negative ones, lands here and gets the full
            // catalogue.
            names = populateAllSongsNames();
        }

        return names;
    }

    /**
     * Slot i holds the title under key i + 1, so the keys must run from 1 to size() with no gap. A
     * missing key would make allSongs.get return null, and unboxing that for readXmlTitle(int)
     * throws a NullPointerException outside that method's try block.
     */
    public String[] populateAllSongsNames() {
        String names[] = new String[allSongs.size()];
        for (int i = 0; i < allSongs.size(); i++) {
            // A slot holds the empty default when its read failed, and holds null when the song
            // tag has no title attribute.
            names[i] = readXmlTitle(allSongs.get(i + 1));
        }
        return names;
    }

    /**
     * Returns favorite titles in sorted order. It refreshes favoriteSongs from preferences first,
     * so a flag changed elsewhere since the last call is seen here.
     */
    public String[] populateFavoriteSongsNames() {
        // Each call repeats the full favorites rebuild, so this method also reads every allSongs
        // title before it reads any favorite.
        addFavoriteSongs();

        // Sized after the refresh, so the array matches the current number of favorites. With none
        // flagged it is empty, and the loop below does not run.
        String names[] = new String[favoriteSongs.size()];

        // Walks the map in HashMap order, which is why the array is sorted afterwards instead of
        // being trusted to follow list order.
        Iterator<Map.Entry<Integer, Integer>> iterator = favoriteSongs.entrySet().iterator();
        int counter = 0;
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> pair = iterator.next();
            Integer key = pair.getKey();

            // Only the key is used. Favorite keys are allSongs keys, so allSongs.get(key) reaches
            // the resource id, and the value stored beside the key is not read here.
            Integer songResourceId = allSongs.get(key);
            names[counter] = readXmlTitle(songResourceId);
            counter++;
        }

        // Natural String order is case-sensitive, so titles starting with an upper-case letter
        // come before lower-case ones; "Zoo" sorts ahead of "apple". A null title in the array
        // would make the sort throw a NullPointerException.
        Arrays.sort(names);
        return names;
    }

    /**
     * Slot i holds the title under beginner key i + 1: 18 titles, in listing order.
     */
    public String[] populateBeginnerSongNames() {
        String names[] = new String[beginnerSongs.size()];
        for (int i = 0; i < beginnerSongs.size(); i++) {
            names[i] = readXmlTitle(beginnerSongs.get(i + 1));
        }
        return names;
    }

    /**
     * Slot i holds the title under intermediate key i + 1: 51 titles, with the same no-gap
     * requirement as the all-songs version.
     */
    public String[] populateIntermediateSongsNames() {
        String names[] = new String[intermediateSongs.size()];
        for (int i = 0; i < intermediateSongs.size(); i++) {
            names[i] = readXmlTitle(intermediateSongs.get(i + 1));
        }
        return names;
    }

    /**
     * Slot i holds the title under advanced key i + 1: 700 titles, each one a separate XML parse.
     */
    public String[] populateAdvancedSongsNames() {
        String names[] = new String[advancedSongs.size()];
        for (int i = 0; i < advancedSongs.size(); i++) {
            names[i] = readXmlTitle(advancedSongs.get(i + 1));
        }
        return names;
    }

    /**
     * Slot i holds the title under new key i + 1: 42 titles. Like the other group versions, it
     * needs keys 1 to size() without gaps.
     */
    public String[] populateNewSongsNames() {
        String names[] = new String[newSongs.size()];
        for (int i = 0; i < newSongs.size(); i++) {
            names[i] = readXmlTitle(newSongs.get(i + 1));
        }
        return names;
    }

    /**
     * Returns the group map itself, not a copy, so anything the caller puts into or removes from
     * it changes the shared static state for every user of the manager. Values are resource ids
     * for every group except favorites, whose values are allSongs keys. The favorites map is
     * returned as the last addFavoriteSongs run left it, with no refresh.
     */
    public Map<Integer, Integer> getLoopsFromSelectedGroup(int pos) {
        // Starting from allSongs makes allSongs the answer for any id that none of the branches
        // below matches.
        Map<Integer, Integer> result = allSongs;
        if (pos == GROUP_ALL) {
            result = allSongs;
        } else if (pos == GROUP_FAVORITES) {
            // No rebuild here. populateSongNames, by contrast, refreshes favorites before
            // returning their titles.
            result = favoriteSongs;
        } else if (pos == GROUP_BEGINNER) {
            result = beginnerSongs;
        } else if (pos == GROUP_INTERMEDIATE) {
            result = intermediateSongs;
        } else if (pos == GROUP_ADVANCED) {
            result = advancedSongs;
        } else if (pos == GROUP_NEW) {
            result = newSongs;
        }
        return result;
    }

    /**
     * Walks allSongs keys 1 to size() in order and parses each title until one equals songtitle,
     * then parses that resource fully through readXml. Because the walk follows key order, the
     * lowest key wins when titles repeat, unlike getAllSongsKeyFromTitle. A miss, including a null
     * songtitle, returns null after 770 title parses.
     */
    public Song getTune(String songtitle) {
        int allSongsSize = allSongs.size();
        for (int i = 0; i < allSongsSize; i++) {
            // Relies on contiguous keys: a missing key yields null, which throws when it is
            // unboxed for readXmlTitle.
            Integer songResourceId = allSongs.get(i + 1);
            String title = readXmlTitle(songResourceId);
            // title is the receiver, so a song whose XML has no title attribute makes this line
            // throw NullPointerException. A null songtitle is handled here and simply never
            // matches.
            if (title.equals(songtitle)) {
                return readXml(songResourceId);
            }
        }

        // Reached only after every title was parsed without a match.
        return null;
    }

    /**
     * Returns the title attribute of the first song start tag in the resource. It returns the
     * empty default when no song tag is found or when any Throwable interrupts parsing. It returns
     * null when the song tag has no title attribute.
     */
    public String readXmlTitle(int songresource) {
        String title = "";
        // Resources.getXml throws Resources.NotFoundException for an id that does not exist. This
        // call sits before the try, so that exception reaches the caller.
        XmlResourceParser parser = mContext.getResources().getXml(songresource);
        try {
            // Moves past the START_DOCUMENT event before the loop begins testing event types.
            parser.next();
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                // Only start tags are examined. The END_TAG and TEXT branches below do nothing,
                // and nested tags are seen in document order.
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();

                    if ("song".equals(tagName)) {
                        // A null namespace matches an attribute written without a prefix.
                        // getAttributeValue returns null when the attribute is absent.
                        title = parser.getAttributeValue(null, "title");
                        Log.v("SongsManager", "Read title:" + title);
                        // Stops at the first song tag, so nothing after it is parsed. The finally
                        // block still closes the parser on this return.
                        return title;
                    }
                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {
                }
                // Advances exactly one event per pass, so the loop ends once END_DOCUMENT is
                // reached.
                parser.next();
            }
        } catch (Throwable t) {

        } finally {
            // Runs on every exit from the try: a return, the end of the loop, or a caught
            // Throwable.
            parser.close();
        }

        // Reached after a swallowed Throwable or a document without a song tag. title still holds
        // its initial value, because a found title is returned straight away.
        return title;
    }

    /**
     * Follows the same walk as readXmlTitle, but looks for the first drumloop tag and returns its
     * time attribute. It returns the empty default when there is no drumloop tag or parsing fails,
     * and null when the tag has no time attribute. readXml reads time from the song tag instead,
     * so the two methods consult different elements.
     */
    public String readXmlTime(int songresource) {
        XmlResourceParser parser = mContext.getResources().getXml(songresource);
        try {
            parser.next();
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();

                    // The first drumloop tag wins. A song tag that comes before it is passed over,
                    // even if it carries a time attribute.
                    if ("drumloop".equals(tagName)) {
                        return parser.getAttributeValue(null, "time");
                    }
                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {
                }
                parser.next();
            }
        } catch (Throwable t) {

        } finally {
            parser.close();
        }

        // Reached only when the document ended without a drumloop tag or a Throwable was swallowed
        // above.
        return "";
    }

    /**
     * Builds a Song from the whole resource: title and time come from the song tag, and each note
     * tag becomes a Note, in document order. Parsing stops at the first Exception, and whatever
     * was gathered up to that point is still returned as a Song.
     */
    public Song readXml(int songresource) {
        // Stays null, as does time, if the resource has no song tag or parsing stops before
        // reaching it.
        String title = null;
        String time = null;
        // Starts empty, so a resource without note tags yields a Song with an empty list rather
        // than null.
        List<Note> notes = new ArrayList<>();

        // Uses the static SongsActivity.resources rather than mContext, so that field has to be
        // set before readXml runs; if it is null, this line throws NullPointerException outside
        // the try. getTune also reaches this line.
        XmlResourceParser parser = SongsActivity.resources.getXml(songresource);
        try {
            // Skips the START_DOCUMENT event, as readXmlTitle does.
            parser.next();

            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();

                    // Each song tag overwrites title and time, so when there is more than one, the
                    // last one wins.
                    if ("song".equals(tagName)) {
                        title = parser.getAttributeValue(null, "title");
                        // Read from the song tag here; readXmlTime reads a time attribute from the
                        // drumloop tag instead.
                        time = parser.getAttributeValue(null, "time");

                    } else if ("note".equals(tagName)) {
                        // These three values are kept as raw strings without checks. Each is null
                        // when its attribute is missing, and that null is passed on to Note.
                        String name = parser.getAttributeValue(null, "name");
                        String duration = parser.getAttributeValue(null, "duration");
                        String length = parser.getAttributeValue(null, "length");
                        // toLowerCase on a missing attribute throws NullPointerException. The
                        // catch below absorbs it and ends the parse with the notes read so far.
                        // parseBoolean returns true only for "true" in any case, so "True" becomes
                        // true, while "yes" or "1" become false.
                        boolean isLengthDotted = Boolean.parseBoolean(parser.getAttributeValue(null, "isLengthDotted").toLowerCase());
                        // Same rule as for isLengthDotted: a missing isStacatto attribute ends
                        // parsing at this note, and this note is not added.
                        boolean isStacatto = Boolean.parseBoolean(parser.getAttributeValue(null, "isStacatto").toLowerCase());

                        // One verbose log line per note, so a long song writes one line for every
                        // note tag.
                        Log.v("jallerel", "xml - name:" + name + " duration:" + duration +
                                " length:" + length + " isLengthDotted:" + isLengthDotted +
                                " isStacatto:" + isStacatto);

                        // Notes are created and appended in the order their tags appear in the
                        // XML, and the Song keeps that order.
                        Note note = new Note(name, duration, length, isLengthDotted, isStacatto);
                        // adding to the list
                        notes.add(note);

                    }

                } else if (parser.getEventType() == XmlResourceParser.END_TAG) {

                } else if (parser.getEventType() == XmlResourceParser.TEXT) {

                }

                // Advances one event per pass until END_DOCUMENT.
                parser.next();
            }

        } catch (Exception e) {
        } finally {
            // Closes the parser both on normal completion and after a caught Exception.
            parser.close();
        }
        // Built even after a failure, so callers cannot tell a partial read from a complete one;
        // title and time may still be null here.
        Song song = new Song(title, time, notes);
        return song;
    }
}
