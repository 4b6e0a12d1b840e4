/*
 * Loads one JSON data set from the app assets and keeps it in a single shared instance: a version
 * string, two named option lists and a list of cards. readFile picks the asset by device language
 * and readData parses it into the fields. generateList turns the cards into an order for a pair of
 * option indexes and stores that order in preferences under a key built from the version and both
 * indexes. The same pair then gets the same order on later calls. init must run before any getter
 * or generateList.
 */
package com.evlelia.helper.providers;

import android.content.Context;
import android.text.TextUtils;

import com.evlelia.helper.models.Card;
import com.evlelia.helper.models.CardTimer;
import com.evlelia.helper.models.Option;
import com.evlelia.helper.utils.Log;
import com.evlelia.helper.utils.PreferencesHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataProvider {
    private static final DataProvider INSTANCE = new DataProvider();
    private String version;
    private Option option1,option2;
    private List<Card> cards;
    private Context context;
    private PreferencesHelper preferences;

    private DataProvider(){};

    public void init(Context context){
        // Holds the application context rather than the passed one, since the singleton outlives
        // any activity.
        this.context = context.getApplicationContext();
        this.preferences = new PreferencesHelper(this.context, "Data");
        // Each init call re-reads and replaces all parsed data.
        readData();
    }

    public List<Card> generateList(int option1, int option2){
        // A stored order for this pair wins. An empty result, from no stored ids or from none
        // matching a current card, falls through to building a new order.
        List<Card> list = getSavedSort(cards, option1, option2);
        if (list.size()==0){
            // Works on a copy so removing placed cards leaves the cards field intact.
            List<Card> dataCopy = new ArrayList<>(cards);
            // Take cards group by group (lowest min_position first), shuffling each group
            do {
                List<Card> priorityCards = getPriority(dataCopy);
                Log.d("DataProvider: generateList: priority = "+priorityCards);
                removeFromSrc(dataCopy, priorityCards);

                // Only cards with a negative min_position can remain here, since getPriority skips
                // them; they are left out of the result.
                if(priorityCards.size()<=0){
                    break;
                }
                // Runs once per card in the group, each time moving a random remaining card to the
                // result, so the group is appended as a random permutation.
                for(int i=priorityCards.size()-1; i>=0; i--){
                    int random = new Random().nextInt(priorityCards.size());
                    list.add(priorityCards.get(random));
                    priorityCards.remove(random);
                }
            } while (dataCopy.size()>0);

            saveSort(list,option1,option2);


            return list;
        }else {
            return list;
        }
    }

    /**
     * Rebuilds the stored order by looking up each id in source. Ids no longer present are
     * skipped, so the result can be shorter than the stored list.
     */
    private List<Card> getSavedSort(List<Card> source, int option1, int option2){
        List<Card> cards = new ArrayList<>();
        // Key example: version "1" with option indexes 2 and 0 gives "1-2-0", so a new data
        // version never reuses old orders.
        String key = version+"-"+option1+"-"+option2;
        List<String> listId = preferences.getStringList(key);
        if (listId != null && listId.size()>0){
            for(String i : listId){
                for (Card c : source) {
                    if (TextUtils.equals(c.id, i)){
                        cards.add(c);
                        break;
                    }
                }
            }
        }
        return cards;
    }

    private void saveSort(List<Card> cards, int option1, int option2){
        List<String> listId = new ArrayList<>();
        for (Card c: cards) listId.add(c.id);

        String key = version+"-"+option1+"-"+option2;
        preferences.set(key, listId);
    }

    private void removeFromSrc(List<Card> source, List<Card> priorityCards) {
        for(int i=0; i<priorityCards.size(); i++){
            source.remove(priorityCards.get(i));
        }
    }

    // Returns all cards sharing the smallest non-negative min_position
    private List<Card> getPriority(List<Card> dataCopy) {
        List<Card> list = new ArrayList<>();
        // -1 marks that no non-negative min_position has been seen yet.
        int currentPriority = -1;
        for (int i=0; i<dataCopy.size(); i++){
            Card card = dataCopy.get(i);
            // Trace with min_positions 2, -1, 0, 0, 3: 2 sets the priority and is added, -1 is
            // skipped, the first 0 lowers the priority and clears the list before being added, the
            // second 0 is added, and 3 is ignored. An empty list comes back when no card has a
            // non-negative value.
            if ((card.minPosition >= 0 && card.minPosition < currentPriority)
                    || (card.minPosition >= 0 && currentPriority < 0)){
                currentPriority = card.minPosition;
                list.clear();
            }
            if(currentPriority >= 0 && card.minPosition== currentPriority) list.add(card);
        }
        return list;
    }


    private void readData(){
        // Fields are reset first, so a failed parse leaves nulls and an empty or partly filled
        // card list instead of data from an earlier read.
        version = null;
        option1 = null;
        option2 = null;
        cards = new ArrayList<>();

        try {
            String content = readFile();
            JSONObject jToplevel = new JSONObject(content);
            JSONObject jData = jToplevel.getJSONObject("data");

            this.version = jData.getString("version");
            JSONArray jCards = jData.getJSONArray("cards");

            JSONObject jOption1 = jData.getJSONObject("option_1");
            JSONObject jOption2 = jData.getJSONObject("option_2");
            String nameOp1 = jOption1.getString("name");
            JSONArray jArrayOption1 = jOption1.getJSONArray("items");
            String nameOp2 = jOption2.getString("name");
            JSONArray jArrayOption2 = jOption2.getJSONArray("items");

            option1 = new Option();
            option1.name = nameOp1;
            for(int index=0; index<jArrayOption1.length(); index++)
                option1.items.add(jArrayOption1.getString(index));
            option2 = new Option();
            option2.name = nameOp2;
            for(int index=0; index<jArrayOption2.length(); index++)
                option2.items.add(jArrayOption2.getString(index));

            for(int index=0; index<jCards.length(); index++){
                JSONObject jCard = jCards.getJSONObject(index);

                Card card = new Card();
                card.id = jCard.getString("id");
                card.img = jCard.getString("img");
                card.rating = jCard.getString("rating");
                card.feedbacks = jCard.getString("feedbacks");
                card.timer = jCard.getString("timer");
                card.price = jCard.getString("price");
                card.action = jCard.getString("action");
                card.url = jCard.getString("url");
                card.minPosition = jCard.getInt("min_position");
                card.parseRating();
                card.cardTimer = new CardTimer(card.id, card.timer);

                cards.add(card);
            }

            Log.d("DataProvider: readData: version = "+version);
            Log.d("DataProvider: readData: option1 = "+option1);
            Log.d("DataProvider: readData: option2 = "+option2);
            Log.d("DataProvider: readData: cards = "+cards);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DataProvider: readData: exception: "+e.getMessage());
        }

    }





    private String readFile() throws Exception{

        // Lists the file names under the data asset folder to see whether a language-specific file
        // exists.
        List<String> files = Arrays.asList(context.getAssets().list("data"));

        String lang = context.getResources().getConfiguration().locale.getLanguage();
        // For language code "de" this looks for data-de.json; without a match the default
        // data/data.json is used.
        String fName = "data-"+lang+".json";
        String filePath = "data/data.json";
        for(String str : files) {
            if (TextUtils.equals(fName, str)) {
                filePath = "data/data-"+lang+".json";
            }
        }

        StringBuilder buf=new StringBuilder();
        InputStream json;
        json = context.getAssets().open(filePath);
        BufferedReader in =
                new BufferedReader(new InputStreamReader(json, "UTF-8"));
        String str;
        while ((str=in.readLine()) != null) buf.append(str);
        in.close();

        return buf.toString();
    }





    public String getVersion(){
        return version;
    }

    public Option getOption1(){
        return option1;
    }

    public Option getOption2(){
        return option2;
    }

    public List<Card> getCards(){
        return cards;
    }

    public PreferencesHelper getPreferences() {
        return preferences;
    }

    @Override
    public String toString() {
        return "DataProvider{" +
                "version='" + version + '\'' +
                ", option1=" + option1 +
                ", option2=" + option2 +
                ", cards=" + cards +
                '}';
    }

    public void log(){
        Log.d(toString());
    }

    public static DataProvider getInstance(){
        return INSTANCE;
    }
}
