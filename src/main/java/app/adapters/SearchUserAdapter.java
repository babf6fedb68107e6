/*
 * Shows a list of user profiles in a RecyclerView, one row per UserProfile, with the user name, a
 * profile picture loaded through Picasso and a country flag picked from the profile's country
 * text. RecyclerView calls onCreateViewHolder to inflate a row, onBindViewHolder to fill it for a
 * position, and getItemCount to size the list, and all three work from the shared users list.
 * Tapping a row starts the user profile screen with the profile, the picture once its load has
 * finished, the row position and a ToggleListener that points at setItemSelected. setItemSelected
 * edits the followerIds of a UserProfile in place, adding or removing
 * MainActivityNew.currentUserId.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ToggleListener;
import app.model.UserProfile;

import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter with no holder type argument, so the framework hands back a
 * plain RecyclerView.ViewHolder and onBindViewHolder must cast it to UserViewHolder itself.
 */
public class SearchUserAdapter extends RecyclerView.Adapter {
    /**
     * Holds the very list object passed to the constructor, not a copy, so rows show whatever that
     * list holds when they are bound. Its elements are also changed in place by setItemSelected.
     * It must not be null, because getItemCount and onBindViewHolder read it with no check.
     */
    public ArrayList<UserProfile> users;

    /**
     * Used both to inflate row layouts and to start the profile activity from a row click, so it
     * has to stay valid for as long as rows can be bound or tapped.
     */
    public Context context;
    /**
     * Stays null until the first row is bound. From then on it holds a method reference to
     * setItemSelected on this adapter, and that reference is handed to the profile screen on each
     * click.
     */
    public ToggleListener listener;

    /**
     * Only stores the two references. The listener is not set here but during binding, and neither
     * argument is checked for null.
     */
    public SearchUserAdapter(Context context, ArrayList<UserProfile> users) {
        this.users = users;
        this.context = context;
    }

    /**
     * Ignores viewType, so each row uses the z_search_user_layout layout. The parent is passed so
     * the root view gets layout params from the RecyclerView, and attachToRoot is false because
     * RecyclerView attaches the row itself when it lays it out.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.z_search_user_layout, parent, false);

        // Only UserViewHolder is ever created here, so the cast in onBindViewHolder always meets a
        // UserViewHolder. Its userName, userImage and flagIcon views are the ones filled during
        // binding.
        return new UserViewHolder(view);
    }

    /**
     * Fills a recycled or new row in four steps: the name, the picture request, the flag lookup,
     * and the click handler. Every view state is set on every bind, because a recycled holder
     * still shows whatever the row it last displayed left behind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder returns only UserViewHolder instances. Any
        // other holder type added later would need its own branch here.
        UserViewHolder holder = (UserViewHolder) holder1;
        // Position comes from RecyclerView and stays below getItemCount, which reads the same
        // list. If the list shrinks without the adapter being told, get throws
        // IndexOutOfBoundsException.
        UserProfile bean = users.get(position);
        holder.userName.setText(bean.userName);

        // Filled by the image callback so the profile screen can reuse the loaded picture
        final Bitmap[] userBitmap = {null};
        // The one-slot array works because the click lambda below may only capture effectively
        // final locals. The array reference never changes, but its slot can be written later by
        // the image callback, and the click reads it at tap time.
        RequestCreator imageRequest = Picasso.get().load(bean.imageUrl);
        // The placeholder shows while the picture loads, so a recycled row does not briefly show
        // the previous user's picture.
        imageRequest.placeholder(R.drawable.dp_placeholder);
        // Passing the holder and the array to the callback ties the captured bitmap to this bind.
        // A later bind of the same holder creates a fresh array, so each click sees only the
        // picture of the profile it shows.
        imageRequest.into(holder.userImage, new BitmapCaptureCallback(this, holder, userBitmap));
        // A null country is swapped for the literal text "null", which matches no entry in the
        // chain below. flagId then stays 0 and the flag view is hidden.
        String countryName;

        // Example: a profile with country null takes the else branch, countryName becomes "null",
        // no comparison succeeds, and the row is shown with no flag.
        if (bean.country != null) {
            countryName = bean.country;
        } else {
            countryName = "null";
        }

        // Map the country name to its flag drawable; 0 means no flag
        int flagId = 0;

        // The chain is tested top to bottom and stops at the first match. The test is
        // case-insensitive but otherwise exact: "canada" or "CANADA" selects flag_canada, but "
        // Canada" with a leading space, or "Canada." with a dot, falls through to 0. No trimming
        // or normalising is done before comparing.
        if ("Andorra".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_andorra;
        } else if ("United Arab Emirates (UAE)".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_uae;
        } else if ("Afghanistan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_afghanistan;
        } else if ("Antigua and Barbuda".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_antigua_and_barbuda;
        } else if ("Anguilla".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_anguilla;
        } else if ("Albania".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_albania;
        } else if ("Armenia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_armenia;
        } else if ("Angola".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_angola;
        } else if ("Antarctica".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_antarctica;
        } else if ("Argentina".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_argentina;
        } else if ("American Samoa".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_american_samoa;
        } else if ("Austria".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_austria;
        } else if ("Australia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_australia;
        } else if ("Aruba".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_aruba;
        } else if ("Åland Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_aland;
        } else if ("Azerbaijan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_azerbaijan;
        } else if ("Bosnia And Herzegovina".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bosnia;
        } else if ("Barbados".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_barbados;
        } else if ("Bangladesh".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bangladesh;
        } else if ("Belgium".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_belgium;
        } else if ("Burkina Faso".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_burkina_faso;
        } else if ("Bulgaria".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bulgaria;
        } else if ("Bahrain".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bahrain;
        } else if ("Burundi".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_burundi;
        } else if ("Benin".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_benin;
        } else if ("Saint Barthélemy".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_barthelemy;
        } else if ("Bermuda".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bermuda;
        } else if ("Brunei Darussalam".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_brunei;
        } else if ("Bolivia, Plurinational State Of".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bolivia;
        } else if ("Brazil".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_brazil;
        } else if ("Bahamas".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bahamas;
        } else if ("Bhutan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_bhutan;
        } else if ("Botswana".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_botswana;
        } else if ("Belarus".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_belarus;
        } else if ("Belize".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_belize;
        } else if ("Canada".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_canada;
        } else if ("Cocos (keeling) Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cocos;
        } else if ("Congo, The Democratic Republic Of The".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_democratic_republic_of_the_congo;
        } else if ("Central African Republic".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_central_african_republic;
        } else if ("Congo".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_republic_of_the_congo;
        } else if ("Switzerland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_switzerland;
        } else if ("Côte D'ivoire".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cote_divoire;
        } else if ("Cook Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cook_islands;
        } else if ("Chile".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_chile;
        } else if ("Cameroon".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cameroon;
        } else if ("China".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_china;
        } else if ("Colombia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_colombia;
        } else if ("Costa Rica".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_costa_rica;
        } else if ("Cuba".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cuba;
        } else if ("Cape Verde".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cape_verde;
        } else if ("Curaçao".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_curacao;
        } else if ("Christmas Island".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_christmas_island;
        } else if ("Cyprus".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cyprus;
        } else if ("Czech Republic".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_czech_republic;
        } else if ("Germany".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_germany;
        } else if ("Djibouti".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_djibouti;
        } else if ("Denmark".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_denmark;
        } else if ("Dominica".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_dominica;
        } else if ("Dominican Republic".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_dominican_republic;
        } else if ("Algeria".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_algeria;
        } else if ("Ecuador".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_ecuador;
        } else if ("Estonia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_estonia;
        } else if ("Egypt".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_egypt;
        } else if ("Eritrea".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_eritrea;
        } else if ("Spain".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_spain;
        } else if ("Ethiopia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_ethiopia;
        } else if ("Finland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_finland;
        } else if ("Fiji".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_fiji;
        } else if ("Falkland Islands (malvinas)".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_falkland_islands;
        } else if ("Micronesia, Federated States Of".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_micronesia;
        } else if ("Faroe Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_faroe_islands;
        } else if ("France".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_france;
        } else if ("Gabon".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_gabon;
        } else if ("United Kingdom".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_united_kingdom;
        } else if ("Grenada".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_grenada;
        } else if ("Georgia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_georgia;
        } else if ("French Guyana".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guyane;
        } else if ("gg".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guernsey;
        } else if ("Ghana".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_ghana;
        } else if ("Gibraltar".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_gibraltar;
        } else if ("Greenland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_greenland;
        } else if ("Gambia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_gambia;
        } else if ("Guinea".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guinea;
        } else if ("Guadeloupe".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guadeloupe;
        } else if ("Equatorial Guinea".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_equatorial_guinea;
        } else if ("Greece".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_greece;
        } else if ("Guatemala".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guatemala;
        } else if ("Guam".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guam;
        } else if ("Guinea-bissau".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guinea_bissau;
        } else if ("Guyana".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_guyana;
        } else if ("Hong Kong".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_hong_kong;
        } else if ("Honduras".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_honduras;
        } else if ("Croatia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_croatia;
        } else if ("Haiti".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_haiti;
        } else if ("Hungary".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_hungary;
        } else if ("Indonesia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_indonesia;
        } else if ("Ireland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_ireland;
        } else if ("Israel".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_israel;
        } else if ("Isle Of Man".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_isleof_man;
        } else if ("Iceland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_iceland;
        } else if ("India".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_india;
        } else if ("British Indian Ocean Territory".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_british_indian_ocean_territory;
        } else if ("Iraq".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_iraq_new;
        } else if ("Iran, Islamic Republic Of".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_iran;
        } else if ("Italy".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_italy;
        } else if ("Jersey".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_jersey;
        } else if ("Jamaica".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_jamaica;
        } else if ("Jordan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_jordan;
        } else if ("Japan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_japan;
        } else if ("Kenya".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_kenya;
        } else if ("Kyrgyzstan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_kyrgyzstan;
        } else if ("Cambodia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cambodia;
        } else if ("Kiribati".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_kiribati;
        } else if ("Comoros".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_comoros;
        } else if ("Saint Kitts and Nevis".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_kitts_and_nevis;
        } else if ("North Korea".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_north_korea;
        } else if ("South Korea".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_south_korea;
        } else if ("Kuwait".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_kuwait;
        } else if ("Cayman Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_cayman_islands;
        } else if ("Kazakhstan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_kazakhstan;
        } else if ("Lao People's Democratic Republic".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_laos;
        } else if ("Lebanon".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_lebanon;
        } else if ("Saint Lucia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_lucia;
        } else if ("Liechtenstein".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_liechtenstein;
        } else if ("Sri Lanka".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_sri_lanka;
        } else if ("Liberia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_liberia;
        } else if ("Lesotho".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_lesotho;
        } else if ("Lithuania".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_lithuania;
        } else if ("Luxembourg".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_luxembourg;
        } else if ("Latvia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_latvia;
        } else if ("Libya".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_libya;
        } else if ("Morocco".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_morocco;
        } else if ("Monaco".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_monaco;
        } else if ("Moldova, Republic Of".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_moldova;
        } else if ("Montenegro".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_of_montenegro;
        } else if ("Saint Martin".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_martin;
        } else if ("Madagascar".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_madagascar;
        } else if ("Marshall Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_marshall_islands;
        } else if ("Macedonia (FYROM)".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_macedonia;
        } else if ("Mali".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_mali;
        } else if ("Myanmar".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_myanmar;
        } else if ("Mongolia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_mongolia;
        } else if ("Macau".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_macao;
        } else if ("Northern Mariana Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_northern_mariana_islands;
        } else if ("Martinique".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_martinique;
        } else if ("Mauritania".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_mauritania;
        } else if ("Mayotte".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_martinique;
        } else if ("Réunion".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_martinique;
        } else if ("Montserrat".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_montserrat;
        } else if ("Malta".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_malta;
        } else if ("Mauritius".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_mauritius;
        } else if ("Maldives".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_maldives;
        } else if ("Malawi".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_malawi;
        } else if ("Mexico".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_mexico;
        } else if ("Malaysia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_malaysia;
        } else if ("Mozambique".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_mozambique;
        } else if ("Namibia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_namibia;
        } else if ("New Caledonia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_new_caledonia;
        } else if ("Niger".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_niger;
        } else if ("Norfolk Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_norfolk_island;
        } else if ("Nigeria".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_nigeria;
        } else if ("Nicaragua".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_nicaragua;
        } else if ("Netherlands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_netherlands;
        } else if ("Norway".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_norway;
        } else if ("Nepal".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_nepal;
        } else if ("Nauru".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_nauru;
        } else if ("Niue".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_niue;
        } else if ("New Zealand".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_new_zealand;
        } else if ("Oman".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_oman;
        } else if ("Panama".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_panama;
        } else if ("Peru".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_peru;
        } else if ("French Polynesia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_french_polynesia;
        } else if ("Papua New Guinea".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_papua_new_guinea;
        } else if ("Philippines".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_philippines;
        } else if ("Pakistan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_pakistan;
        } else if ("Poland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_poland;
        } else if ("Saint Pierre And Miquelon".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_pierre;
        } else if ("Pitcairn Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_pitcairn_islands;
        } else if ("Puerto Rico".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_puerto_rico;
        } else if ("Palestine".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_palestine;
        } else if ("Portugal".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_portugal;
        } else if ("Palau".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_palau;
        } else if ("Paraguay".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_paraguay;
        } else if ("Qatar".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_qatar;
        } else if ("Romania".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_romania;
        } else if ("Serbia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_serbia;
        } else if ("Russian Federation".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_russian_federation;
        }  else if ("Rwanda".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_rwanda;
        } else if ("Saudi Arabia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saudi_arabia;
        } else if ("Solomon Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_soloman_islands;
        } else if ("Seychelles".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_seychelles;
        } else if ("Sudan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_sudan;
        } else if ("Sweden".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_sweden;
        } else if ("Singapore".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_singapore;
        } else if ("Saint Helena, Ascension And Tristan Da Cunha".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_helena;
        } else if ("Slovenia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_slovenia;
        } else if ("Slovakia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_slovakia;
        } else if ("Sierra Leone".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_sierra_leone;
        } else if ("San Marino".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_san_marino;
        } else if ("Senegal".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_senegal;
        } else if ("Somalia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_somalia;
        } else if ("Suriname".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_suriname;
        } else if ("South Sudan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_south_sudan;
        } else if ("Sao Tome And Principe".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_sao_tome_and_principe;
        } else if ("El Salvador".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_el_salvador;
        } else if ("Sint Maarten".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_sint_maarten;
        } else if ("Syrian Arab Republic".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_syria;
        } else if ("Swaziland".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_swaziland;
        } else if ("Turks and Caicos Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_turks_and_caicos_islands;
        } else if ("Chad".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_chad;
        } else if ("Togo".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_togo;
        } else if ("Thailand".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_thailand;
        } else if ("Tajikistan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_tajikistan;
        } else if ("Tokelau".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_tokelau;
        } else if ("Timor-leste".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_timor_leste;
        } else if ("Turkmenistan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_turkmenistan;
        } else if ("Tunisia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_tunisia;
        } else if ("Tonga".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_tonga;
        } else if ("Turkey".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_turkey;
        } else if ("Trinidad & Tobago".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_trinidad_and_tobago;
        } else if ("Tuvalu".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_tuvalu;
        } else if ("Taiwan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_taiwan;
        } else if ("Tanzania, United Republic Of".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_tanzania;
        } else if ("Ukraine".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_ukraine;
        } else if ("Uganda".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_uganda;
        } else if ("United States".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_united_states_of_america;
        } else if ("Uruguay".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_uruguay;
        } else if ("Uzbekistan".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_uzbekistan;
        } else if ("Holy See (vatican City State)".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_vatican_city;
        } else if ("Saint Vincent & The Grenadines".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_saint_vicent_and_the_grenadines;
        } else if ("Venezuela, Bolivarian Republic Of".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_venezuela;
        } else if ("British Virgin Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_british_virgin_islands;
        } else if ("US Virgin Islands".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_us_virgin_islands;
        } else if ("Vietnam".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_vietnam;
        } else if ("Vanuatu".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_vanuatu;
        } else if ("Wallis And Futuna".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_wallis_and_futuna;
        } else if ("Samoa".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_samoa;
        } else if ("Kosovo".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_kosovo;
        } else if ("Yemen".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_yemen;
        } else if ("South Africa".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_south_africa;
        } else if ("Zambia".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_zambia;
        } else if ("Zimbabwe".equalsIgnoreCase(countryName)) {
            flagId = R.drawable.flag_zimbabwe;
        }

        // Zero works as the "no flag" marker because Android never gives a resource an id of 0, so
        // any matched branch leaves a nonzero value.
        if (flagId != 0) {
            // Visibility is set in both branches because holders are reused. A row that once
            // showed a flag would keep it visible for a later profile with no flag unless it is
            // reset here.
            holder.flagIcon.setVisibility(View.VISIBLE);
            // Picasso also loads a drawable resource id, so flags go through the same request path
            // as profile pictures. No callback is needed because nothing reads the flag bitmap.
            RequestCreator request = Picasso.get().load(flagId);
            request.into(holder.flagIcon, null);
        } else {
            // GONE, unlike INVISIBLE, also removes the view from layout, so rows without a flag
            // take up no space for it.
            holder.flagIcon.setVisibility(View.GONE);
        }

        // Reassigned on each bind, but always to the same method on this adapter, so every row's
        // click passes a listener with the same behaviour. The ToggleListener it builds takes a
        // position and a boolean, the same parameters as setItemSelected.
        listener = this::setItemSelected;

        // Replaces any handler left from the holder's previous bind. The lambda captures this
        // bind's bean, position and bitmap array, so a tap opens the profile the row showed when
        // it was last bound.
        holder.itemView.setOnClickListener(v -> {
            // userBitmap[0] is read when the row is tapped, not when it is bound. A tap before the
            // picture has finished loading passes null, and a tap after it passes the captured
            // bitmap. The position passed here is the one captured at bind time, and it is the
            // index setItemSelected later uses into users.
            context.startActivity(UserAccActivity.createIntentWithUser(
                    context, bean, userBitmap[0], position, null, listener));
        });
    }

    // Adds or removes the current user in the follower list of the user at the given position
    public final void setItemSelected(int position, boolean isSelected) {
        // The position must index the current users list, so it is expected to be the position
        // handed out by the click in onBindViewHolder. An out-of-range index throws
        // IndexOutOfBoundsException before any change is made.
        UserProfile bean = users.get(position);
        // Creates the list on first use so a profile with no follower list can still be toggled.
        // Later calls reuse the same list object on that profile.
        if (bean.followerIds == null) {
            bean.followerIds = new ArrayList<>();
        }
        // The current user id is read from MainActivityNew each time this runs, so the value in
        // effect at toggle time is the one added or removed.
        if (isSelected) {
            // The contains check keeps the id from being added twice. Example: followerIds [A],
            // current user B, isSelected true gives [A, B]; true again leaves [A, B]; false then
            // gives [A].
            if (!bean.followerIds.contains(MainActivityNew.currentUserId)) {
                bean.followerIds.add(MainActivityNew.currentUserId);
            }
        } else {
            // Removes one matching entry and does nothing if the id is absent, so false on a
            // profile the user never followed leaves the list unchanged. No rebind is requested,
            // because onBindViewHolder never reads followerIds, so the visible row does not depend
            // on this list.
            bean.followerIds.remove(MainActivityNew.currentUserId);
        }
    }

    /**
     * Reports the size of the same list onBindViewHolder indexes, so the two agree as long as the
     * list is not changed behind RecyclerView's back. An empty list gives 0 rows, and binding is
     * never called.
     */
    @Override
    public int getItemCount() {
        return users.size();
    }
}
