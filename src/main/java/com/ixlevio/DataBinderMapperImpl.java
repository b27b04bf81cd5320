/*
 * Turns a layout resource id plus the tag on an inflated root view into the matching
 * ViewDataBinding, and turns a tag string back into its layout resource id. getDataBinder maps the
 * resource id to a local constant through INTERNAL_LAYOUT_ID_LOOKUP, insists on a tag, compares it
 * with the one string expected for that layout and only then constructs the binding. getLayoutId
 * reads InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. A layout has to appear
 * in the constants, the first table, the switch and the second table alike, or one direction finds
 * it and the other does not.
 */
package com.ixlevio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.Object;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.BottomBarBindingImpl;
import app.binding.CardContentBindingImpl;
import app.binding.CarouselBinding;
import app.binding.DeliveryAddressBinding2;
import app.binding.DeliveryAddressBindingImpl;
import app.binding.FormBindingImpl;
import app.binding.FuelEventBindingImpl;
import app.binding.FuelTankSpinnerBinding;
import app.binding.ImageTextPairBindingImpl;
import app.binding.LimitInputBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.RadioOptionsBindingImpl;
import app.binding.SingleButtonBinding;
import app.binding.SummaryBindingImpl;
import app.binding.TaltazoStepsBinding;
import app.binding.TimeIntervalSpinnerBinding;
import app.binding.ToolbarBinding;
import app.binding.TransactionStatusBindingImpl;
import app.binding.VehicleFormBindingImpl;
import app.binding.WidgetPhoneNumberBindingImpl;

/**
 * Maps the app's data-binding layouts to their binding classes, in the form the data-binding
 * compiler generates; DataBindingUtil reaches it through androidx.databinding.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants serve only as the switch's case labels and as the values of
   * INTERNAL_LAYOUT_ID_LOOKUP. Each must be unique and greater than zero, because
   * SparseIntArray.get answers 0 for a layout id it does not hold, and getDataBinder reads 0 as
   * "not one of these layouts". Their order and the gaps in their numbering carry no meaning.
   */
  private static final int LAYOUT_BOTTOM_BAR = 1;
  private static final int LAYOUT_CAROUSEL = 2;
  private static final int LAYOUT_DAILOG_TRANSACTION_STATUS = 3;
  private static final int LAYOUT_DELIVERY_ADDRESS = 4;
  private static final int LAYOUT_FORM = 5;
  private static final int LAYOUT_FUEL_TANK_SPINNER = 6;
  private static final int LAYOUT_IMAGE_TEXT_PAIR = 7;
  private static final int LAYOUT_ITEM_DELIVERY_ADDRESS = 8;
  private static final int LAYOUT_ITEM_FUEL_EVENT = 9;
  private static final int LAYOUT_ITEM_REPORT_AN_ISSUE = 10;
  private static final int LAYOUT_ITEM_SINGLE_CHOICE = 11;
  private static final int LAYOUT_LAYOUT_TIME_INTERVAL_SPINNER = 12;
  private static final int LAYOUT_LIMIT_INPUT = 13;
  private static final int LAYOUT_PARTIAL_APPBAR_LAYOUT = 14;
  private static final int LAYOUT_SUBMIT_BUTTON = 15;
  private static final int LAYOUT_SUMMARY = 16;
  private static final int LAYOUT_TALTAZO_STEPS = 17;
  private static final int LAYOUT_VEHICLE_FORM = 18;
  private static final int LAYOUT_VIEW_LOADER = 19;
  private static final int LAYOUT_WIDGET_PHONE_NUMBER = 20;

  /**
   * A new layout needs its own unused value here, plus an entry in both tables and a case in the
   * switch.
   */
  private static final int LAYOUT_FRAGMENT_SELECT_FLEET_SIZE = 21;

  private static final int LAYOUT_ACTIVITY_VEHICLE_ICON_DETAIL = 22;

  // reports
  private static final int LAYOUT_DATE_TIME_PICKER = 41;
  /**
   * The report layouts run from 41 to 47. The jump from 22 is only numbering: lookups match values
   * exactly and never compare or count them.
   */
  private static final int LAYOUT_DATE_TIME_RANGE_PICKER = 42;
  private static final int LAYOUT_ACTIVITY_FUEL_STATISTICS = 43;
  private static final int LAYOUT_ACTIVITY_FUEL_STATISTICS_CHART_LANDSCAPE = 44;
  private static final int LAYOUT_ACTIVITY_SENSOR_INFORMATION = 45;
  private static final int LAYOUT_ACTIVITY_REPORT_ISSUE = 46;
  private static final int LAYOUT_ACTIVITY_EXISTING_ISSUES = 47;

  /**
   * The 29 passed in is an initial capacity and matches the 29 entries put below; the array grows
   * if more are added, so the figure affects allocation only.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once, when the class is first initialised, before any getDataBinder call can read the
    // table. Keys are resource ids from R and values are the constants above; putting the same
    // resource id twice keeps only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.bottom_bar, LAYOUT_BOTTOM_BAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.carousel, LAYOUT_CAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.dailog_transaction_status, LAYOUT_DAILOG_TRANSACTION_STATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.delivery_address, LAYOUT_DELIVERY_ADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.form, LAYOUT_FORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.fuel_tank_spinner, LAYOUT_FUEL_TANK_SPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.image_text_pair, LAYOUT_IMAGE_TEXT_PAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.item_delivery_address, LAYOUT_ITEM_DELIVERY_ADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.item_fuel_event, LAYOUT_ITEM_FUEL_EVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.item_report_an_issue, LAYOUT_ITEM_REPORT_AN_ISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.item_single_choice, LAYOUT_ITEM_SINGLE_CHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.layout_time_interval_spinner, LAYOUT_LAYOUT_TIME_INTERVAL_SPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.limit_input, LAYOUT_LIMIT_INPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.partial_appbar_layout, LAYOUT_PARTIAL_APPBAR_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.submit_button, LAYOUT_SUBMIT_BUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.summary, LAYOUT_SUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.taltazo_steps, LAYOUT_TALTAZO_STEPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.vehicle_form, LAYOUT_VEHICLE_FORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.view_loader, LAYOUT_VIEW_LOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.widget_phone_number, LAYOUT_WIDGET_PHONE_NUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.fragment_select_fleet_size, LAYOUT_FRAGMENT_SELECT_FLEET_SIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.activity_vehicle_icon_detail, LAYOUT_ACTIVITY_VEHICLE_ICON_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.date_time_picker, LAYOUT_DATE_TIME_PICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.date_time_range_picker, LAYOUT_DATE_TIME_RANGE_PICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.activity_fuel_statistics, LAYOUT_ACTIVITY_FUEL_STATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.activity_fuel_statistics_chart_landscape, LAYOUT_ACTIVITY_FUEL_STATISTICS_CHART_LANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.activity_sensor_information, LAYOUT_ACTIVITY_SENSOR_INFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.activity_report_issue, LAYOUT_ACTIVITY_REPORT_ISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlevio.R.layout.activity_existing_issues, LAYOUT_ACTIVITY_EXISTING_ISSUES);
  }

  /**
   * Resolution passes two checks in turn: the layout id must be in the table, and the view's tag
   * must equal the string that layout expects. A layout outside the table returns null without its
   * tag being read. A layout inside the table with a wrong tag throws, so a null result means the
   * layout id is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.form gives 5 and goes on into the switch; the layout id of any screen
    // not listed gives 0 and falls through to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read before the switch, so every known layout fails the same way when its root
      // view carries no tag: with a RuntimeException rather than a null binding.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<layout name>_0", and builds its binding from
      // the component and view passed in; any other tag throws IllegalArgumentException, which
      // prints the tag received. For example, a carousel root tagged "layout/carousel_0" yields a
      // CarouselBinding, while one tagged "layout/carousel_1" throws. equals is called on the
      // literal, so a tag of any type is simply compared.
      switch (localizedLayoutId) {
        case LAYOUT_BOTTOM_BAR: {
          if ("layout/bottom_bar_0".equals(tag)) {
            return new BottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
        }
        case LAYOUT_CAROUSEL: {
          if ("layout/carousel_0".equals(tag)) {
            return new CarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for carousel is invalid. Received: " + tag);
        }
        case LAYOUT_DAILOG_TRANSACTION_STATUS: {
          if ("layout/dailog_transaction_status_0".equals(tag)) {
            return new TransactionStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dailog_transaction_status is invalid. Received: " + tag);
        }
        case LAYOUT_DELIVERY_ADDRESS: {
          if ("layout/delivery_address_0".equals(tag)) {
            // delivery_address builds DeliveryAddressBinding2, while item_delivery_address further
            // down builds DeliveryAddressBindingImpl; changing either layout means changing the
            // class its case names, not the one its name suggests.
            return new DeliveryAddressBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for delivery_address is invalid. Received: " + tag);
        }
        case LAYOUT_FORM: {
          if ("layout/form_0".equals(tag)) {
            return new FormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form is invalid. Received: " + tag);
        }
        case LAYOUT_FUEL_TANK_SPINNER: {
          if ("layout/fuel_tank_spinner_0".equals(tag)) {
            return new FuelTankSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fuel_tank_spinner is invalid. Received: " + tag);
        }
        case LAYOUT_IMAGE_TEXT_PAIR: {
          if ("layout/image_text_pair_0".equals(tag)) {
            return new ImageTextPairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_text_pair is invalid. Received: " + tag);
        }
        case LAYOUT_ITEM_DELIVERY_ADDRESS: {
          if ("layout/item_delivery_address_0".equals(tag)) {
            return new DeliveryAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_delivery_address is invalid. Received: " + tag);
        }
        case LAYOUT_ITEM_FUEL_EVENT: {
          if ("layout/item_fuel_event_0".equals(tag)) {
            return new FuelEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_event is invalid. Received: " + tag);
        }
        case LAYOUT_ITEM_REPORT_AN_ISSUE: {
          if ("layout/item_report_an_issue_0".equals(tag)) {
            // Binding class names do not follow layout names everywhere: item_report_an_issue
            // builds CardContentBindingImpl, and further down partial_appbar_layout builds
            // ToolbarBinding, submit_button builds SingleButtonBinding and view_loader builds
            // ProgressLayoutBinding.
            return new CardContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_an_issue is invalid. Received: " + tag);
        }
        case LAYOUT_ITEM_SINGLE_CHOICE: {
          if ("layout/item_single_choice_0".equals(tag)) {
            return new RadioOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_choice is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUT_TIME_INTERVAL_SPINNER: {
          if ("layout/layout_time_interval_spinner_0".equals(tag)) {
            return new TimeIntervalSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_interval_spinner is invalid. Received: " + tag);
        }
        case LAYOUT_LIMIT_INPUT: {
          if ("layout/limit_input_0".equals(tag)) {
            return new LimitInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for limit_input is invalid. Received: " + tag);
        }
        case LAYOUT_PARTIAL_APPBAR_LAYOUT: {
          if ("layout/partial_appbar_layout_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_appbar_layout is invalid. Received: " + tag);
        }
        case LAYOUT_SUBMIT_BUTTON: {
          if ("layout/submit_button_0".equals(tag)) {
            return new SingleButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for submit_button is invalid. Received: " + tag);
        }
        case LAYOUT_SUMMARY: {
          if ("layout/summary_0".equals(tag)) {
            return new SummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for summary is invalid. Received: " + tag);
        }
        case LAYOUT_TALTAZO_STEPS: {
          if ("layout/taltazo_steps_0".equals(tag)) {
            return new TaltazoStepsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for taltazo_steps is invalid. Received: " + tag);
        }
        case LAYOUT_VEHICLE_FORM: {
          if ("layout/vehicle_form_0".equals(tag)) {
            return new VehicleFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_form is invalid. Received: " + tag);
        }
        case LAYOUT_VIEW_LOADER: {
          if ("layout/view_loader_0".equals(tag)) {
            return new ProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loader is invalid. Received: " + tag);
        }
        // From here on, the cases name their binding classes in full, across the app.binding and
        // databinding packages, instead of through imports.
        case LAYOUT_FRAGMENT_SELECT_FLEET_SIZE: {
          if ("layout/fragment_select_fleet_size_0".equals(tag)) {
            return new app.binding.FragmentSelectFleetSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_fleet_size is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_VEHICLE_ICON_DETAIL: {
          if ("layout/activity_vehicle_icon_detail_0".equals(tag)) {
            return new app.binding.ActivityVehicleIconDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_icon_detail is invalid. Received: " + tag);
        }
        case LAYOUT_DATE_TIME_PICKER: {
          if ("layout/date_time_picker_0".equals(tag)) {
            return new databinding.DateTimePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_time_picker is invalid. Received: " + tag);
        }
        case LAYOUT_DATE_TIME_RANGE_PICKER: {
          if ("layout/date_time_range_picker_0".equals(tag)) {
            return new databinding.DateTimeRangePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_time_range_picker is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_FUEL_STATISTICS: {
          if ("layout/activity_fuel_statistics_0".equals(tag)) {
            return new databinding.ActivityFuelStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuel_statistics is invalid. Received: " + tag);
        }
        // The landscape chart layout builds FuelStatisticsBindingImpl in app.binding, a different
        // class from the databinding.ActivityFuelStatisticsBindingImpl built for
        // activity_fuel_statistics.
        case LAYOUT_ACTIVITY_FUEL_STATISTICS_CHART_LANDSCAPE: {
          if ("layout/activity_fuel_statistics_chart_landscape_0".equals(tag)) {
            return new app.binding.FuelStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuel_statistics_chart_landscape is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_SENSOR_INFORMATION: {
          if ("layout/activity_sensor_information_0".equals(tag)) {
            return new app.binding.SensorInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_information is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_REPORT_ISSUE: {
          if ("layout/activity_report_issue_0".equals(tag)) {
            return new app.binding.ActivityReportIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_EXISTING_ISSUES: {
          if ("layout/activity_existing_issues_0".equals(tag)) {
            return new app.binding.ExistingIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_existing_issues is invalid. Received: " + tag);
        }
        // Case order in a switch does not matter; widget_phone_number is matched by its value like
        // the others, even though its case comes last.
        case LAYOUT_WIDGET_PHONE_NUMBER: {
          if ("layout/widget_phone_number_0".equals(tag)) {
            return new WidgetPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_phone_number is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known
    // constant either returns or throws in its case.
    return null;
  }

  /**
   * The overload for a layout whose root is several views. A null or empty array returns null, and
   * so does any other array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // No layout has a merge root, so none binds to several views.
    return null;
  }

  /**
   * The reverse lookup, from tag to layout resource id. A null tag and any tag not in the table
   * both give 0; for example, "layout/form_0" gives R.layout.form, while "layout/form_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only local id 0 has a name, "_all"; SparseArray.get returns null for every other id, and that
   * null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The one dependency is the library's base-adapters mapper, listed so that lookups reach its
   * mappings as well as these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes: the JVM initialises each one, running its static block, only when its
   * sKeys is first read, so neither table is built until its method is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the name that stands for every bindable property.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * 22 is an initial capacity. The block below puts in 29 entries and the HashMap resizes as
     * they go in, so lookups are unaffected.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each key is a tag string that the switch also checks. Changing one here without changing
      // the matching case makes getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/bottom_bar_0", com.ixlevio.R.layout.bottom_bar);
      sKeys.put("layout/carousel_0", com.ixlevio.R.layout.carousel);
      sKeys.put("layout/dailog_transaction_status_0", com.ixlevio.R.layout.dailog_transaction_status);
      sKeys.put("layout/delivery_address_0", com.ixlevio.R.layout.delivery_address);
      sKeys.put("layout/form_0", com.ixlevio.R.layout.form);
      sKeys.put("layout/fuel_tank_spinner_0", com.ixlevio.R.layout.fuel_tank_spinner);
      sKeys.put("layout/image_text_pair_0", com.ixlevio.R.layout.image_text_pair);
      sKeys.put("layout/item_delivery_address_0", com.ixlevio.R.layout.item_delivery_address);
      sKeys.put("layout/item_fuel_event_0", com.ixlevio.R.layout.item_fuel_event);
      sKeys.put("layout/item_report_an_issue_0", com.ixlevio.R.layout.item_report_an_issue);
      sKeys.put("layout/item_single_choice_0", com.ixlevio.R.layout.item_single_choice);
      sKeys.put("layout/layout_time_interval_spinner_0", com.ixlevio.R.layout.layout_time_interval_spinner);
      sKeys.put("layout/limit_input_0", com.ixlevio.R.layout.limit_input);
      sKeys.put("layout/partial_appbar_layout_0", com.ixlevio.R.layout.partial_appbar_layout);
      sKeys.put("layout/submit_button_0", com.ixlevio.R.layout.submit_button);
      sKeys.put("layout/summary_0", com.ixlevio.R.layout.summary);
      sKeys.put("layout/taltazo_steps_0", com.ixlevio.R.layout.taltazo_steps);
      sKeys.put("layout/vehicle_form_0", com.ixlevio.R.layout.vehicle_form);
      sKeys.put("layout/view_loader_0", com.ixlevio.R.layout.view_loader);
      sKeys.put("layout/widget_phone_number_0", com.ixlevio.R.layout.widget_phone_number);
      sKeys.put("layout/fragment_select_fleet_size_0", com.ixlevio.R.layout.fragment_select_fleet_size);
      sKeys.put("layout/activity_vehicle_icon_detail_0", com.ixlevio.R.layout.activity_vehicle_icon_detail);
      sKeys.put("layout/date_time_picker_0", com.ixlevio.R.layout.date_time_picker);
      sKeys.put("layout/date_time_range_picker_0", com.ixlevio.R.layout.date_time_range_picker);
      sKeys.put("layout/activity_fuel_statistics_0", com.ixlevio.R.layout.activity_fuel_statistics);
      sKeys.put("layout/activity_fuel_statistics_chart_landscape_0", com.ixlevio.R.layout.activity_fuel_statistics_chart_landscape);
      sKeys.put("layout/activity_sensor_information_0", com.ixlevio.R.layout.activity_sensor_information);
      sKeys.put("layout/activity_report_issue_0", com.ixlevio.R.layout.activity_report_issue);
      sKeys.put("layout/activity_existing_issues_0", com.ixlevio.R.layout.activity_existing_issues);
    }
  }
}
