/*
 * Each instance lists the chapters of one string-array resource, named by the "arrayName" argument
 * and looked up by name at runtime. Items have the form "name|id", and only the name is shown. A
 * tap starts LegistlatieActivity with the whole item and the name of the array that holds that
 * chapter's articles.
 */
package pelrano.drpcive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chapters of a string-array of "name|id" items; a tap opens LegistlatieActivity with
 * that chapter's articles, which stand in the array named after the menu without "Meniu",
 * followed by the id.
 */
public class TabFragment extends Fragment {

    public static TabFragment newInstance(String arrayName) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString("arrayName", arrayName);
        // Passing the name in the arguments Bundle lets the system recreate the fragment with the
        // same array.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String arrayName = getArguments().getString("arrayName");
        // getIdentifier returns 0 for an unknown name, and getStringArray then throws, so
        // arrayName must name an existing array resource.
        final String[] chapters = getResources().getStringArray(getResources().getIdentifier(arrayName, "array", getActivity().getPackageName()));
        List<String> names = new ArrayList<>();
        for (String chapter : chapters) {
            names.add(chapter.split("\\|")[0]);
        }

        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LegistlatieActivity.class);
                intent.putExtra("denumire", chapters[position]);
                // For example, menu array "codMeniu" and item "Chapter|3" give the array "cod3".
                // An item without "|" throws here.
                intent.putExtra("array", arrayName.replace("Meniu", "") + chapters[position].split("\\|")[1]);
                startActivity(intent);
            }
        });
        return listView;
    }
}
