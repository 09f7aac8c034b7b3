/*
 * Callback through which the search panel delivers the entered bounds on each tap of its button.
 */
package pl.renlenia.launcher.widget;

import pl.renlenia.launcher.widget.SearchWidget.SearchAttributes;

public interface AttributesListener {
    void onAttributesChanged(SearchAttributes attributes);
}
