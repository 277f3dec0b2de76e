/*
 * Shows one contact's detail card, identified by the UUID extra, and keeps it current. initData
 * builds the section controllers and panels. Every load result passes through updateCard, which
 * stores the returned record and refreshes each panel in the order they were added. A load starts
 * on each onStart and again whenever the update service signals; the activity listens only while
 * started, and onStop also dismisses the header popup and clears the pending section scroll.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;
import android.os.Bundle;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.loader.ResultCallback;
import cn.meldetro.module.update.UpdateListener;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class ActivityCardDetail extends BaseDetailActivity implements ResultCallback, UpdateListener {
    private String contactUuid;
    private ContactSummary contactCard;
    private UserListWrapper cardRecord;

    private CardDetailHeader headerView;
    private SectionScroller scrollHelper;
    private StarHintController starHintController;
    private ArrayList<Refreshable> refreshables = new ArrayList<Refreshable>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddetail);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        contactUuid = intent.getStringExtra("UUID");

        // ANCHOR names a section to scroll to; it is handed to SectionScroller, and updateCard
        // asks the scroller to retry after every refresh.
        String targetSection = intent.getStringExtra("ANCHOR");
        // May be null when the contact is not in startupHolder; getDetailModel then returns null.
        contactCard = mcApp.startupHolder.findByUuid(contactUuid);

        scrollHelper = new SectionScroller(this, targetSection);
        starHintController = new StarHintController(this);
        CardWeiboController weiboController = new CardWeiboController(this);
        LabelSectionController controller = new LabelSectionController(this); // label section controller
        headerView = new CardDetailHeader(this); // card header
        weiboController.setListener(controller);

        // The order of this list is the order in which updateCard refreshes the panels.
        refreshables.add(new CardMenuController(this));
        refreshables.add(headerView);
        refreshables.add(new PersonalInfoPanel(this));
        refreshables.add(new RelationPanel(this));
        refreshables.add(new CardTimelineView(this));
        refreshables.add(controller);
        refreshables.add(new BirthdayPanel(this));
        refreshables.add(weiboController);
        refreshables.add(new LoginPromptController(this));
        refreshables.add(new CompanyPanel(this));
        refreshables.add(new NewsPanel(this));
        refreshables.add(new SocialPanel(this));
        refreshables.add(new MapPanel(this));
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onStart() {
        mcApp.updateService.addListener(this);
        loadCardDetail();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mcApp.updateService.removeListener(this);
        headerView.dismissPopup();  // remove popup
        scrollHelper.clearSection();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mcApp.photoService.getAuthManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public UserListWrapper getDetailPresenter() {
        return cardRecord;
    }

    @Override
    public ContactSummary getDetailModel() {
        return contactCard;
    }

    public void onRefreshSignal(Integer value) {
        loadCardDetail();
    }

    @Override
    public void onUpdate(Object value) {
        // The update value must be an Integer or the cast throws; onRefreshSignal ignores the
        // value and just reloads.
        onRefreshSignal((Integer) value);
    }

    public void updateCard(UserListWrapper cardData) {
        // A null result leaves the previous record and refreshes nothing; otherwise the record is
        // stored before the loop so getDetailPresenter already returns it while the panels
        // refresh.
        if (cardData != null) {
            this.cardRecord = cardData;
            for (Refreshable r : refreshables) {
                r.refresh();
            }
            scrollHelper.scheduleRetry();  // scroll to position
            starHintController.refresh(); // show hint options
        }
    }

    public void loadCardDetail() {
        // The activity serves as both context and callback: the loaded record arrives in onResult
        // and is handed to updateCard.
        Loader.load(this, contactUuid, mcApp.statsHolder, this);
    }

    // ResultCallback 's implement

    @Override
    public void onResult(Object value) {
        updateCard((UserListWrapper) value);
    }

}
