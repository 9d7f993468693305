package elvevo.alldev.fr.elvevo.bean.comparable;

import java.util.Comparator;

import elvevo.alldev.fr.elvevo.bean.ItemLexique;

/**
 * Objet permettant le tri de la liste des définitions du lexique.
 */
public class ComparableItemLexique implements Comparator<ItemLexique> {

    @Override
    public int compare(ItemLexique lhs, ItemLexique rhs) {
        // Case-insensitive order, so labels group by first letter the way
        // PinnedArrayLexiqueAdapter expects. Both labels must be non-null.
        return lhs.getLabel().compareToIgnoreCase(
                rhs.getLabel()
        );
    }
}
