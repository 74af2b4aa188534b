/*
 * Shows a one-section list of networks and lets the user pick one to load ads from. showNetworks
 * stores the networks and settings context, builds one row per network and creates the adapter
 * with its click handler; onCreate attaches the adapter field as it stands at that moment. A tap
 * enables the tapped network when none is selected and calls disableNetwork otherwise; rows read
 * the current selection when drawn, so a rebuild moves the check mark.
 */
package ads.sdk.internal.mediation.debug.ui.select;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import ads.sdk.internal.core.util.PurchaseListener;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;
import ads.sdk.internal.mediation.debug.NetworkModels.MediationConfig;
import ads.sdk.internal.mediation.debug.ui.BaseActivity;
import ads.sdk.internal.mediation.debug.ui.network.NetworkListItem;
import ads.sdk.internal.mediation.debug.ui.list.IndexPath;
import ads.sdk.internal.mediation.debug.ui.list.ListItem;
import ads.sdk.internal.mediation.debug.ui.list.SectionedListAdapter;
import ads.tracking.input.touch.events.TouchEventTracker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLiveNetworkActivity
    extends BaseActivity
{
    private ListView listView;
    private List<ListItem> items;
    private List<MediationConfig> networks;
    private SectionedListAdapter adapter;
    private SdkContext adUnitConfig;

    /**
     * Each row is a NetworkListItem subclass whose overridden getters read the live selected
     * network at bind time, so rebuilding the adapter is enough to refresh them.
     */
    private List<ListItem> buildItems(List<MediationConfig> networks) {
      List<ListItem> items = new ArrayList<ListItem>(networks.size());
      for (final MediationConfig network : networks) {
        items.add(new NetworkListItem(network, this) {
          @Override
          public int getDetailIconRes() {
            // Rows whose network id equals the selected id get the check mark; with nothing
            // selected every row returns 0, which hides the icon.
            if (adUnitConfig.getSettings().getSelectedNetwork() != null && adUnitConfig.getSettings().getSelectedNetwork().equals(network.getId())) {

              return R.drawable.applovin_ic_check_mark_borderless;
            }
            return 0;
          }

          @Override
          public int getDetailIconTint() {
            if (adUnitConfig.getSettings().getSelectedNetwork() != null && adUnitConfig.getSettings().getSelectedNetwork().equals(network.getId())) {

              return Color.BLUE;
            }
            return super.getDetailIconTint();
          }
          @Override
          public String getMessage() {
            return "Please restart the app to show ads from the network: " + network.getName() + ".";
          }
        });
      }
      return items;
    }

    /**
     * Adds a message type to the messageTypes list inherited from BaseActivity; onMessageReceived
     * below rebuilds the rows on any message it receives.
     */
    public SelectLiveNetworkActivity() {
      this.messageTypes.add("network_sdk_version_updated");
    }

    public void showNetworks(final List<MediationConfig> networks, final SdkContext adUnitConfig) {
      this.adUnitConfig = adUnitConfig;
      this.networks = networks;
      this.items = buildItems(networks);
      final SelectLiveNetworkActivity activity = this;

      adapter = new SectionedListAdapter(this) {
        @Override
        public int getSectionCount()
        {
            // The single section's rows are read through activity.items, so reassigning that field
            // in onMessageReceived takes effect on the next rebuild.
            return 1;
        }

        @Override
        public int getSectionItemCount(int section)
        {
            return activity.items.size();
        }

        @Override
        public List<ListItem> getSectionItems(int section)
        {
            return activity.items;
        }

        @Override
        public ListItem getSectionHeader(final int index)
        {
          return new ListItem.Builder(ListItem.ViewType.SECTION_CENTERED)
              .setTitle("Select a network to load ads using your MAX ad unit configuration. Once enabled, this functionality will reset on the next app session.")
              .build();
        }
      };
      adapter.setClickListener(new SectionedListAdapter.OnRowClickListener() {
        @Override
        public void onRowClick(IndexPath indexPath, ListItem listItem) {
          // Rows reaching here come from buildItems, so the cast holds. With a network already
          // selected, a tap on any row calls disableNetwork with that row's id; otherwise the
          // tapped network is enabled and an alert shows its restart message.
          if (StringUtils.hasText(adUnitConfig.getSettings().getSelectedNetwork())) {
            adUnitConfig.getSettings().disableNetwork(((NetworkListItem)listItem).getConfig().getId());
          } else {
            adUnitConfig.getSettings().enableNetwork(((NetworkListItem)listItem).getConfig().getId());
            PurchaseListener.showAlert("Restart Required", listItem.getMessage(), activity);
          }
          // Rebuilds so the check mark and tint follow the new selection.
          adapter.notifyDataSetChanged();
        }
      });
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage appLovinCommunicatorMessage) {
        // Needs showNetworks to have run, since networks and adapter are set only there.
        items = buildItems(networks);
        adapter.notifyDataSetChangedOnUiThread();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Every touch is passed to TouchEventTracker before normal dispatch, whose result is
        // returned unchanged.
        TouchEventTracker.track("com.applovin", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("Select Live Network");
        setContentView(R.layout.list_view);

        this.listView = ((ListView)findViewById(R.id.listView));
        this.listView.setAdapter(adapter);
    }
}
