package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Plain logic: a bare Application is enough, so the test does not wait on the app class.
@Config(application = android.app.Application.class)
public class FileLibraryPagingTest {

    @Test
    public void pagesAreHandedOutInTwentiesAndAFailedFetchCanBeRolledBack() {
        PagedList list = new PagedList();
        java.util.ArrayList<Integer> items = new java.util.ArrayList<>();
        for (int i = 0; i < 45; i++) items.add(i);
        list.setSource(items);
        assertEquals(20, list.loadNextPage().size());
        assertTrue(list.ensureItemLoaded(44));
        assertEquals(45, list.getLoaded().size());
        assertEquals(false, list.hasMore);

        list.restoreState(items, items.subList(0, 20), 1, true);
        assertEquals(20, list.getLoaded().size());
        assertEquals(true, list.hasMore);
    }
}
