package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import storage.ProgressStore;
import app.stars.StarProgress;
import app.stars.StarProgress.World;
import ui.themed.LevelGrid;
import ui.themed.ThemedButton;
import ui.themed.ThemedTable;

/**
 * Splits one world's levels into grids of 15, one pagination button per grid. Only one page sits
 * on screen at a time.
 */
public class LevelPager {

    // Currently visible grid page number.
    private int selected = 0;

    // Holds all pages that cards get placed on.
    private LevelGrid[] pages;

    // Gives buttons of the pages of cards that you can toggle to.
    private ThemedButton[] pageButtons;

    // Contains all page buttons.
    private ThemedTable paginationTable;

    public LevelPager(final WorldScreen screen, World u) {
        // Calculate the number of pages needed to hold all of these levels.
        int levelsPerPage = 15;
        // Ceiling division. 40 levels give 2 + 1 = 3 pages, 45 give 3, and 0 give none.
        int numberOfPages = u.levelCount / levelsPerPage + ((u.levelCount % levelsPerPage) != 0 ? 1 : 0);
        pages = new LevelGrid[numberOfPages];
        StarProgress save = ProgressStore.load();

        // Create alll pages with cards on them, and get them ready
        // to enter.
        for (int p = 0; p < getPages().length; p++) {
            // Level numbers are 1-based. p = 1 covers levels 16 to 30. With 40 levels, the last
            // page is capped at 31 to 40.
            int min = p * levelsPerPage + 1;
            int max = min + levelsPerPage - 1;
            if (max > u.levelCount) max = u.levelCount;
            pages[p] = new LevelGrid(screen, save, u, min, max);
            pages[p].setWidth(640f);
            pages[p].setHeight(384f);
            pages[p].top();

            float xOffset = 800f;
            // Pages sit 800 apart, one screen width. Page 0 is centred at 400 - 320 = 80 and page
            // 1 starts off screen at 880.
            float x = 400f - pages[p].getWidth() / 2f + (float) p * xOffset;
            // Starts at the top edge and slides down to 480 - 384 - 16 = 80.
            float y = 480f;
            pages[p].setX(x);
            pages[p].setY(y);

            pages[p].setDisabledOffset(pages[p].getX(), pages[p].getY());
            pages[p].setEnabledOffset(pages[p].getX(), 480f - pages[p].getHeight() - 16f);
            pages[p].setScaleFactor(5f);
        }

        // Create the pagination table.
        paginationTable = new ThemedTable();

        // Create the page buttons to toggle through cards,
        // and make sure only one can be pressed.
        pageButtons = new ThemedButton[numberOfPages];
        // A default ButtonGroup lets only one page button be checked, so checking one unchecks the
        // rest.
        ButtonGroup bg = new ButtonGroup();
        for (int i = 0; i < getPageButtons().length; i++) {
            getPageButtons()[i] = new ThemedButton(screen.getGame().getAssetStore().getSkin(), "pagination");
            final int pageIndex = i;
            getPageButtons()[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    selectPage(pageIndex);
                    screen.setShowPausedText(true);
                    screen.getGame().getAssetStore().playClick();
                    super.clicked(event, x, y);
                }
            });
            getPageButtons()[i].setX((float) i * 76f);
            getPageButtons()[i].setY(16f);
            bg.add(getPageButtons()[i]);
            getPaginationTable().add(getPageButtons()[i]).width(76f).height(76f);
        }

        // Set the initial table position and size of pagination table off the screen
        // before positioning.
        getPaginationTable().setPosition(MyGdxGameHelper.getCenterX(getPaginationTable()), -64f - 88f);

        // Set positions and scales for end and start of transitions.
        getPaginationTable().setDisabledOffset(getPaginationTable().getX(), getPaginationTable().getY());
        // Starts 152 below the bottom edge and slides up to y = 56.
        getPaginationTable().setEnabledOffset(MyGdxGameHelper.getCenterX(getPaginationTable()), 56f);
        getPaginationTable().setScaleFactor(2.5f);
    }

    /**
     * Go to a grid page number.
     *
     * @param index Page number to turn to.
     */
    public void selectPage(int index) {

        // keep the same
        if (index == getSelected()) {
            // Already selected, so no offsets or speeds are touched.
            return;
        }

        // if less than zero, we select maximum possible choice
        if (index < 0) {
            // Any negative index goes to the last page and any index past the end goes to page 0.
            setSelected(index = getPageButtons().length - 1);
        } else if (index > getPageButtons().length - 1) {
            // if selecting next and we are at the end
            setSelected(0);
        } else {
            // make the new selection
            setSelected(index);
        }

        // set values based on the new selection
        for (int p = 0; p < getPageButtons().length; p++) {
            // check if the index is the same
            if (p == getSelected()) {
                getPageButtons()[p].setChecked(true);
            } else {
                getPageButtons()[p].setChecked(false);
            }

            // make sure there is the correct position on the screen, for each page of cards we set its x position.
            // In doing this, we give it a target location with a speed to get the transition.
            LevelGrid grid = pages[p];
            // Position relative to the selected page. With page 1 selected, page 0 sits at 80 -
            // 800 = -720.
            float offset = (float) (p - getSelected()) * 800f;
            float x = 400f - grid.getWidth() / 2f + offset;

            // Adjust the transition.
            grid.setEnabledOffset(x, grid.getY());
            // The disabled offset keeps each page's exit upward, at y = 480.
            grid.setDisabledOffset(x, 480f);
            // Speed is 1% of the gap between the grid's current x and offset. At x = 80 with
            // offset -800, that is 8.8.
            grid.setScaleFactor(Math.abs(grid.getX() - offset) * 0.01f);
            grid.start();
        }
    }

    public int getSelected() {
        return this.selected;
    }

    public LevelGrid[] getPages() {
        return this.pages;
    }

    public ThemedButton[] getPageButtons() {
        return this.pageButtons;
    }

    public ThemedTable getPaginationTable() {
        return this.paginationTable;
    }

    /**
     * Has no range check. selectPage does the wrapping.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

}
