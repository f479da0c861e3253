/*
 * Handles a tap on an index grid item. It looks up Gallery49791_Content by name and starts it with
 * the clear-top flag, passing the tapped position as the "index_position" extra. If that class
 * cannot be found, the tap does nothing.
 */
package com.mivorio.dev449458.app410617;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class IndexItemClickListener implements AdapterView.OnItemClickListener {

    final Gallery49791 gallery;

    IndexItemClickListener(Gallery49791 gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Class<?> c = Class.forName("com.mivorio.dev449458.app410617.Gallery49791_Content");

            Intent i = new Intent(gallery, c);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);
            gallery.startActivity(i);
        } catch (ClassNotFoundException e) {
            //Don't worry if not found.
        }
    }
}
