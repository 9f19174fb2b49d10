/*
 * Maps this module's Android layout resource ids and view tags to data-binding objects, and maps
 * binding-variable ids to their names. A lookup starts in getDataBinder. The resource id becomes a
 * small internal id through INTERNAL_LAYOUT_ID_LOOKUP. The internal id then picks one of two
 * switch methods in blocks of fifty, and the chosen case checks the root view's tag before it
 * builds the matching binding class. getLayoutId runs the reverse path, from a tag string to a
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString reads names from
 * InnerBrLookup. All tables are static, filled once in static initializers and only read by the
 * methods shown, and collectDependencies hands two further mappers to its caller.
 */
package com.pelronor.uimchat;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.databinding.ActivityAudioVideoPreBindingImpl;
import com.pelronor.uimchat.databinding.ActivityGroupBindingImpl;
import com.pelronor.uimchat.databinding.ActivityGroupPanelBindingImpl;
import com.pelronor.uimchat.databinding.ActivityMainBindingImpl;
import com.pelronor.uimchat.databinding.ActivityMemberListBindingImpl;
import com.pelronor.uimchat.databinding.ActivityMergeMessageBindingImpl;
import com.pelronor.uimchat.databinding.ActivityMyLocationBindingImpl;
import com.pelronor.uimchat.databinding.ActivityRecentMessageBindingImpl;
import com.pelronor.uimchat.databinding.ActivityScanResultBindingImpl;
import com.pelronor.uimchat.databinding.ActivitySearchBindingImpl;
import com.pelronor.uimchat.databinding.ActivitySearchMessageBindingImpl;
import com.pelronor.uimchat.databinding.ActivitySessionBindingImpl;
import com.pelronor.uimchat.databinding.ActivitySessionInfoBindingImpl;
import com.pelronor.uimchat.databinding.ActivityShowBigImageBindingImpl;
import com.pelronor.uimchat.databinding.ActivityShowFileDetailBindingImpl;
import com.pelronor.uimchat.databinding.ActivityShowVideoBindingImpl;
import com.pelronor.uimchat.databinding.ActivityTakePhotoBindingImpl;
import com.pelronor.uimchat.databinding.ActivityUpdateContentBindingImpl;
import com.pelronor.uimchat.databinding.ActivityUpdateGroupNameBindingImpl;
import com.pelronor.uimchat.databinding.FragmentCalenderBindingImpl;
import com.pelronor.uimchat.databinding.FragmentContactsBindingImpl;
import com.pelronor.uimchat.databinding.FragmentContactsDetailsBindingImpl;
import com.pelronor.uimchat.databinding.FragmentContactsMainBindingImpl;
import com.pelronor.uimchat.databinding.FragmentContactsTreeBindingImpl;
import com.pelronor.uimchat.databinding.FragmentGroupPanelBindingImpl;
import com.pelronor.uimchat.databinding.FragmentMemberMessageBindingImpl;
import com.pelronor.uimchat.databinding.FragmentRecentMessageBindingImpl;
import com.pelronor.uimchat.databinding.FragmentSearchMessageBindingImpl;
import com.pelronor.uimchat.databinding.IncludeFuncLayoutBindingImpl;
import com.pelronor.uimchat.databinding.IncludeToolbarBindingImpl;
import com.pelronor.uimchat.databinding.IncludeToolbarContactBindingImpl;
import com.pelronor.uimchat.databinding.ItemAudioReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemAudioSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemContactBindingImpl;
import com.pelronor.uimchat.databinding.ItemContactTreeBindingImpl;
import com.pelronor.uimchat.databinding.ItemContactUserBindingImpl;
import com.pelronor.uimchat.databinding.ItemCustommsgReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemFileReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemFileSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemFirstLevelBindingImpl;
import com.pelronor.uimchat.databinding.ItemGroupActionMsgTypeBindingImpl;
import com.pelronor.uimchat.databinding.ItemGroupSessionBindingImpl;
import com.pelronor.uimchat.databinding.ItemImageReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemImageSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemLayoutContactDepartBindingImpl;
import com.pelronor.uimchat.databinding.ItemLocationReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemLocationSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemMemberInfoBindingImpl;
import com.pelronor.uimchat.databinding.ItemMemberInfoEndBindingImpl;
import com.pelronor.uimchat.databinding.ItemMemberListInfoBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergeFileBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergeImageBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergeNoSupportMsgBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergeTextBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergeVideoBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergemsgReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemMergemsgSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemNoSupportMsgTypeBindingImpl;
import com.pelronor.uimchat.databinding.ItemNotificationBindingImpl;
import com.pelronor.uimchat.databinding.ItemRecentMessage2BindingImpl;
import com.pelronor.uimchat.databinding.ItemRecentMessageBindingImpl;
import com.pelronor.uimchat.databinding.ItemRedPacketReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemRedPacketSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemRtcReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemRtcSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemSearchInfoBindingImpl;
import com.pelronor.uimchat.databinding.ItemSearchMessageBindingImpl;
import com.pelronor.uimchat.databinding.ItemSessionBottomMenuLayoutBindingImpl;
import com.pelronor.uimchat.databinding.ItemSessionOogeLayoutBindingImpl;
import com.pelronor.uimchat.databinding.ItemStickerReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemStickerSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemTextReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemTextSendBindingImpl;
import com.pelronor.uimchat.databinding.ItemTitleBindingImpl;
import com.pelronor.uimchat.databinding.ItemVideoReceiveBindingImpl;
import com.pelronor.uimchat.databinding.ItemVideoSendBindingImpl;
import com.pelronor.uimchat.databinding.RecyclerSearchItemBindingImpl;
import com.pelronor.uimchat.databinding.ViewSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers only for the layouts and variable ids in its own tables. For any other
 * resource id or tag it returns null or 0 instead of throwing. The one exception is a known layout
 * whose view has no tag, which throws. The four places that list layouts are the constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the two switch methods and InnerLayoutIdLookup. They must stay in
 * step, or a layout that is found in one place is rejected in another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 78 with no gaps, and 0 is never used. SparseIntArray.get returns 0
   * for an absent key, and getDataBinder reads an internal id of 0 as "not one of these layouts".
   * A new layout would take 79. It routes to the second switch method because (79 - 1) / 50 = 1,
   * and it would need a put in the static block below, a case in internalGetViewDataBinding1 and
   * an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAUDIOVIDEOPRE = 1;

  private static final int LAYOUT_ACTIVITYGROUP = 2;

  private static final int LAYOUT_ACTIVITYGROUPPANEL = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMEMBERLIST = 5;

  private static final int LAYOUT_ACTIVITYMERGEMESSAGE = 6;

  private static final int LAYOUT_ACTIVITYMYLOCATION = 7;

  private static final int LAYOUT_ACTIVITYRECENTMESSAGE = 8;

  private static final int LAYOUT_ACTIVITYSCANRESULT = 9;

  private static final int LAYOUT_ACTIVITYSEARCH = 10;

  private static final int LAYOUT_ACTIVITYSEARCHMESSAGE = 11;

  private static final int LAYOUT_ACTIVITYSESSION = 12;

  private static final int LAYOUT_ACTIVITYSESSIONINFO = 13;

  private static final int LAYOUT_ACTIVITYSHOWBIGIMAGE = 14;

  private static final int LAYOUT_ACTIVITYSHOWFILEDETAIL = 15;

  private static final int LAYOUT_ACTIVITYSHOWVIDEO = 16;

  private static final int LAYOUT_ACTIVITYTAKEPHOTO = 17;

  private static final int LAYOUT_ACTIVITYUPDATECONTENT = 18;

  private static final int LAYOUT_ACTIVITYUPDATEGROUPNAME = 19;

  /**
   * The fragment layouts take ids 20 to 28. They use the same numbering as the activity layouts
   * before them, so they are routed and checked the same way.
   */
  private static final int LAYOUT_FRAGMENTCALENDER = 20;

  private static final int LAYOUT_FRAGMENTCONTACTS = 21;

  private static final int LAYOUT_FRAGMENTCONTACTSDETAILS = 22;

  private static final int LAYOUT_FRAGMENTCONTACTSMAIN = 23;

  private static final int LAYOUT_FRAGMENTCONTACTSTREE = 24;

  private static final int LAYOUT_FRAGMENTGROUPPANEL = 25;

  private static final int LAYOUT_FRAGMENTMEMBERMESSAGE = 26;

  private static final int LAYOUT_FRAGMENTRECENTMESSAGE = 27;

  private static final int LAYOUT_FRAGMENTSEARCHMESSAGE = 28;

  private static final int LAYOUT_INCLUDEFUNCLAYOUT = 29;

  private static final int LAYOUT_INCLUDETOOLBAR = 30;

  private static final int LAYOUT_INCLUDETOOLBARCONTACT = 31;

  /**
   * From 32 on, the ids belong to the item layouts. Ids 32 to 50 are still served by the first
   * switch method, and later item ids by the second.
   */
  private static final int LAYOUT_ITEMAUDIORECEIVE = 32;

  private static final int LAYOUT_ITEMAUDIOSEND = 33;

  private static final int LAYOUT_ITEMCONTACT = 34;

  private static final int LAYOUT_ITEMCONTACTTREE = 35;

  private static final int LAYOUT_ITEMCONTACTUSER = 36;

  private static final int LAYOUT_ITEMCUSTOMMSGRECEIVE = 37;

  private static final int LAYOUT_ITEMFILERECEIVE = 38;

  private static final int LAYOUT_ITEMFILESEND = 39;

  private static final int LAYOUT_ITEMFIRSTLEVEL = 40;

  private static final int LAYOUT_ITEMGROUPACTIONMSGTYPE = 41;

  private static final int LAYOUT_ITEMGROUPSESSION = 42;

  private static final int LAYOUT_ITEMIMAGERECEIVE = 43;

  private static final int LAYOUT_ITEMIMAGESEND = 44;

  private static final int LAYOUT_ITEMLAYOUTCONTACTDEPART = 45;

  private static final int LAYOUT_ITEMLOCATIONRECEIVE = 46;

  private static final int LAYOUT_ITEMLOCATIONSEND = 47;

  private static final int LAYOUT_ITEMMEMBERINFO = 48;

  private static final int LAYOUT_ITEMMEMBERINFOEND = 49;

  /**
   * 50 is the last id handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0 in integer
   * division.
   */
  private static final int LAYOUT_ITEMMEMBERLISTINFO = 50;

  /**
   * 51 is the first id handled by internalGetViewDataBinding1, because (51 - 1) / 50 = 1. The two
   * blocks split exactly between item_member_list_info and item_merge_file.
   */
  private static final int LAYOUT_ITEMMERGEFILE = 51;

  private static final int LAYOUT_ITEMMERGEIMAGE = 52;

  private static final int LAYOUT_ITEMMERGENOSUPPORTMSG = 53;

  private static final int LAYOUT_ITEMMERGETEXT = 54;

  private static final int LAYOUT_ITEMMERGEVIDEO = 55;

  private static final int LAYOUT_ITEMMERGEMSGRECEIVE = 56;

  private static final int LAYOUT_ITEMMERGEMSGSEND = 57;

  private static final int LAYOUT_ITEMNOSUPPORTMSGTYPE = 58;

  private static final int LAYOUT_ITEMNOTIFICATION = 59;

  private static final int LAYOUT_ITEMRECENTMESSAGE = 60;

  private static final int LAYOUT_ITEMRECENTMESSAGE2 = 61;

  private static final int LAYOUT_ITEMREDPACKETRECEIVE = 62;

  private static final int LAYOUT_ITEMREDPACKETSEND = 63;

  private static final int LAYOUT_ITEMRTCRECEIVE = 64;

  private static final int LAYOUT_ITEMRTCSEND = 65;

  private static final int LAYOUT_ITEMSEARCHINFO = 66;

  private static final int LAYOUT_ITEMSEARCHMESSAGE = 67;

  private static final int LAYOUT_ITEMSESSIONBOTTOMMENULAYOUT = 68;

  private static final int LAYOUT_ITEMSESSIONOOGELAYOUT = 69;

  private static final int LAYOUT_ITEMSTICKERRECEIVE = 70;

  private static final int LAYOUT_ITEMSTICKERSEND = 71;

  private static final int LAYOUT_ITEMTEXTRECEIVE = 72;

  private static final int LAYOUT_ITEMTEXTSEND = 73;

  private static final int LAYOUT_ITEMTITLE = 74;

  private static final int LAYOUT_ITEMVIDEORECEIVE = 75;

  private static final int LAYOUT_ITEMVIDEOSEND = 76;

  private static final int LAYOUT_RECYCLERSEARCHITEM = 77;

  /**
   * 78 is the highest internal id and also the number of layouts. It matches the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup. It routes to block (78 - 1) / 50 =
   * 1, leaving room in that block for ids up to 100 before a third switch method would be needed.
   */
  private static final int LAYOUT_VIEWSEARCH = 78;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 78 equals the number of puts in the static block, so the array is sized for all of them from
   * the start. A resource id that was never put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(78);

  static {
    // Each put pairs a resource id with its internal id. If a layout is missing from this block,
    // its switch case can never be reached. getDataBinder would see 0 for it and return null even
    // when the view carries the right tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_video_pre, LAYOUT_ACTIVITYAUDIOVIDEOPRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group, LAYOUT_ACTIVITYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_panel, LAYOUT_ACTIVITYGROUPPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_list, LAYOUT_ACTIVITYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merge_message, LAYOUT_ACTIVITYMERGEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_location, LAYOUT_ACTIVITYMYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recent_message, LAYOUT_ACTIVITYRECENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_result, LAYOUT_ACTIVITYSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_message, LAYOUT_ACTIVITYSEARCHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session, LAYOUT_ACTIVITYSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session_info, LAYOUT_ACTIVITYSESSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_big_image, LAYOUT_ACTIVITYSHOWBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_file_detail, LAYOUT_ACTIVITYSHOWFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_video, LAYOUT_ACTIVITYSHOWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_photo, LAYOUT_ACTIVITYTAKEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_content, LAYOUT_ACTIVITYUPDATECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_group_name, LAYOUT_ACTIVITYUPDATEGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calender, LAYOUT_FRAGMENTCALENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_details, LAYOUT_FRAGMENTCONTACTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_main, LAYOUT_FRAGMENTCONTACTSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_tree, LAYOUT_FRAGMENTCONTACTSTREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_panel, LAYOUT_FRAGMENTGROUPPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_message, LAYOUT_FRAGMENTMEMBERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_message, LAYOUT_FRAGMENTRECENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_message, LAYOUT_FRAGMENTSEARCHMESSAGE);
    // The include layouts are registered like any other layout, so a binding for an included view
    // is built through the same getDataBinder path and needs the same tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_func_layout, LAYOUT_INCLUDEFUNCLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_contact, LAYOUT_INCLUDETOOLBARCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_receive, LAYOUT_ITEMAUDIORECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_send, LAYOUT_ITEMAUDIOSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_tree, LAYOUT_ITEMCONTACTTREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_user, LAYOUT_ITEMCONTACTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custommsg_receive, LAYOUT_ITEMCUSTOMMSGRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_receive, LAYOUT_ITEMFILERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_send, LAYOUT_ITEMFILESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_first_level, LAYOUT_ITEMFIRSTLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_action_msg_type, LAYOUT_ITEMGROUPACTIONMSGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_session, LAYOUT_ITEMGROUPSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_receive, LAYOUT_ITEMIMAGERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_send, LAYOUT_ITEMIMAGESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_contact_depart, LAYOUT_ITEMLAYOUTCONTACTDEPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_receive, LAYOUT_ITEMLOCATIONRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_send, LAYOUT_ITEMLOCATIONSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_info, LAYOUT_ITEMMEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_info_end, LAYOUT_ITEMMEMBERINFOEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_list_info, LAYOUT_ITEMMEMBERLISTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merge_file, LAYOUT_ITEMMERGEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merge_image, LAYOUT_ITEMMERGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merge_no_support_msg, LAYOUT_ITEMMERGENOSUPPORTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merge_text, LAYOUT_ITEMMERGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merge_video, LAYOUT_ITEMMERGEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mergemsg_receive, LAYOUT_ITEMMERGEMSGRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mergemsg_send, LAYOUT_ITEMMERGEMSGSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_support_msg_type, LAYOUT_ITEMNOSUPPORTMSGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_message, LAYOUT_ITEMRECENTMESSAGE);
    // item_recent_message_2 is a separate resource from item_recent_message on the line above. It
    // gets its own internal id, 61, next to 60, so the two never share a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_message_2, LAYOUT_ITEMRECENTMESSAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_packet_receive, LAYOUT_ITEMREDPACKETRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_packet_send, LAYOUT_ITEMREDPACKETSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rtc_receive, LAYOUT_ITEMRTCRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rtc_send, LAYOUT_ITEMRTCSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_info, LAYOUT_ITEMSEARCHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_message, LAYOUT_ITEMSEARCHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_session_bottom_menu_layout, LAYOUT_ITEMSESSIONBOTTOMMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_session_ooge_layout, LAYOUT_ITEMSESSIONOOGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker_receive, LAYOUT_ITEMSTICKERRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker_send, LAYOUT_ITEMSTICKERSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_receive, LAYOUT_ITEMTEXTRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_send, LAYOUT_ITEMTEXTSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title, LAYOUT_ITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_receive, LAYOUT_ITEMVIDEORECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_send, LAYOUT_ITEMVIDEOSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_search_item, LAYOUT_RECYCLERSEARCHITEM);
    // The last registration pairs view_search with 78. It gives the block exactly 78 entries, the
    // same count as InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search, LAYOUT_VIEWSEARCH);
  }

  /**
   * Builds bindings for internal ids 1 to 50. The caller has already made sure the tag is
   * non-null. In each case the tag must equal one exact string, the same string that keys
   * InnerLayoutIdLookup for that layout. A match constructs the binding from the given component
   * and view. Any other tag throws IllegalArgumentException naming the expected layout and showing
   * the tag received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // There are no cases for ids 51 to 78, so such an id passed here skips the switch and falls
    // through to the null at the end.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAUDIOVIDEOPRE: {
        // equals is called on the string literal, not on the tag. A tag that is not a String
        // therefore just fails the comparison and reaches the throw, instead of causing a cast
        // error.
        if ("layout/activity_audio_video_pre_0".equals(tag)) {
          return new ActivityAudioVideoPreBindingImpl(component, view);
        }
        // For example, a view whose tag is "layout/activity_group_0", passed with the resource id
        // of activity_audio_video_pre, fails the comparison above and ends here. The message shows
        // the received tag through string concatenation.
        throw new IllegalArgumentException("The tag for activity_audio_video_pre is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUP: {
        if ("layout/activity_group_0".equals(tag)) {
          return new ActivityGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPPANEL: {
        if ("layout/activity_group_panel_0".equals(tag)) {
          return new ActivityGroupPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERLIST: {
        if ("layout/activity_member_list_0".equals(tag)) {
          return new ActivityMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMERGEMESSAGE: {
        if ("layout/activity_merge_message_0".equals(tag)) {
          return new ActivityMergeMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merge_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYLOCATION: {
        if ("layout/activity_my_location_0".equals(tag)) {
          return new ActivityMyLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECENTMESSAGE: {
        if ("layout/activity_recent_message_0".equals(tag)) {
          return new ActivityRecentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recent_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANRESULT: {
        if ("layout/activity_scan_result_0".equals(tag)) {
          return new ActivityScanResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHMESSAGE: {
        if ("layout/activity_search_message_0".equals(tag)) {
          return new ActivitySearchMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_message is invalid. Received: " + tag);
      }
      // Each case has the same shape: one string comparison, then either a new binding object or
      // an exception. No case returns null, and no case falls through to the next one.
      case  LAYOUT_ACTIVITYSESSION: {
        if ("layout/activity_session_0".equals(tag)) {
          return new ActivitySessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSESSIONINFO: {
        if ("layout/activity_session_info_0".equals(tag)) {
          return new ActivitySessionInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_session_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWBIGIMAGE: {
        if ("layout/activity_show_big_image_0".equals(tag)) {
          return new ActivityShowBigImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_big_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWFILEDETAIL: {
        if ("layout/activity_show_file_detail_0".equals(tag)) {
          return new ActivityShowFileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_file_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWVIDEO: {
        if ("layout/activity_show_video_0".equals(tag)) {
          return new ActivityShowVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTAKEPHOTO: {
        if ("layout/activity_take_photo_0".equals(tag)) {
          return new ActivityTakePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_take_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATECONTENT: {
        if ("layout/activity_update_content_0".equals(tag)) {
          return new ActivityUpdateContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATEGROUPNAME: {
        if ("layout/activity_update_group_name_0".equals(tag)) {
          return new ActivityUpdateGroupNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_group_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALENDER: {
        if ("layout/fragment_calender_0".equals(tag)) {
          return new FragmentCalenderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calender is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTS: {
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new FragmentContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTSDETAILS: {
        if ("layout/fragment_contacts_details_0".equals(tag)) {
          return new FragmentContactsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTSMAIN: {
        if ("layout/fragment_contacts_main_0".equals(tag)) {
          return new FragmentContactsMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTSTREE: {
        if ("layout/fragment_contacts_tree_0".equals(tag)) {
          return new FragmentContactsTreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts_tree is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPPANEL: {
        if ("layout/fragment_group_panel_0".equals(tag)) {
          return new FragmentGroupPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEMBERMESSAGE: {
        if ("layout/fragment_member_message_0".equals(tag)) {
          return new FragmentMemberMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECENTMESSAGE: {
        if ("layout/fragment_recent_message_0".equals(tag)) {
          return new FragmentRecentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHMESSAGE: {
        if ("layout/fragment_search_message_0".equals(tag)) {
          return new FragmentSearchMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_message is invalid. Received: " + tag);
      }
      // Tags are compared whole, so "layout/include_toolbar_0" is matched only by the
      // include_toolbar case. The longer tag of include_toolbar_contact fails this comparison even
      // though it begins with the same text.
      case  LAYOUT_INCLUDEFUNCLAYOUT: {
        if ("layout/include_func_layout_0".equals(tag)) {
          return new IncludeFuncLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_func_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBAR: {
        if ("layout/include_toolbar_0".equals(tag)) {
          return new IncludeToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBARCONTACT: {
        if ("layout/include_toolbar_contact_0".equals(tag)) {
          return new IncludeToolbarContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIORECEIVE: {
        if ("layout/item_audio_receive_0".equals(tag)) {
          return new ItemAudioReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIOSEND: {
        if ("layout/item_audio_send_0".equals(tag)) {
          return new ItemAudioSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACT: {
        if ("layout/item_contact_0".equals(tag)) {
          return new ItemContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTTREE: {
        if ("layout/item_contact_tree_0".equals(tag)) {
          return new ItemContactTreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_tree is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTUSER: {
        if ("layout/item_contact_user_0".equals(tag)) {
          return new ItemContactUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMMSGRECEIVE: {
        if ("layout/item_custommsg_receive_0".equals(tag)) {
          return new ItemCustommsgReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custommsg_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILERECEIVE: {
        if ("layout/item_file_receive_0".equals(tag)) {
          return new ItemFileReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_file_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILESEND: {
        if ("layout/item_file_send_0".equals(tag)) {
          return new ItemFileSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_file_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFIRSTLEVEL: {
        if ("layout/item_first_level_0".equals(tag)) {
          return new ItemFirstLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_first_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPACTIONMSGTYPE: {
        if ("layout/item_group_action_msg_type_0".equals(tag)) {
          return new ItemGroupActionMsgTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_action_msg_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSESSION: {
        if ("layout/item_group_session_0".equals(tag)) {
          return new ItemGroupSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGERECEIVE: {
        if ("layout/item_image_receive_0".equals(tag)) {
          return new ItemImageReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGESEND: {
        if ("layout/item_image_send_0".equals(tag)) {
          return new ItemImageSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTCONTACTDEPART: {
        if ("layout/item_layout_contact_depart_0".equals(tag)) {
          return new ItemLayoutContactDepartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_contact_depart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONRECEIVE: {
        if ("layout/item_location_receive_0".equals(tag)) {
          return new ItemLocationReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_location_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONSEND: {
        if ("layout/item_location_send_0".equals(tag)) {
          return new ItemLocationSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_location_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEMBERINFO: {
        if ("layout/item_member_info_0".equals(tag)) {
          return new ItemMemberInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEMBERINFOEND: {
        if ("layout/item_member_info_end_0".equals(tag)) {
          return new ItemMemberInfoEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_info_end is invalid. Received: " + tag);
      }
      // This is the last case in the first block. Its internal id 50 is the highest that
      // (internalId - 1) / 50 sends to this method.
      case  LAYOUT_ITEMMEMBERLISTINFO: {
        if ("layout/item_member_list_info_0".equals(tag)) {
          return new ItemMemberListInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_list_info is invalid. Received: " + tag);
      }
    }
    // getDataBinder only passes ids 1 to 50 here, and each of them has a case above that either
    // returns or throws. So this null is reached only if a caller passes an id without a case.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 78, with the same tag rule as
   * internalGetViewDataBinding0. The caller has checked that the tag is not null. A wrong tag
   * throws IllegalArgumentException, and a matching tag constructs the binding for that layout.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMMERGEFILE: {
        if ("layout/item_merge_file_0".equals(tag)) {
          return new ItemMergeFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_merge_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERGEIMAGE: {
        if ("layout/item_merge_image_0".equals(tag)) {
          return new ItemMergeImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_merge_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERGENOSUPPORTMSG: {
        if ("layout/item_merge_no_support_msg_0".equals(tag)) {
          return new ItemMergeNoSupportMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_merge_no_support_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERGETEXT: {
        if ("layout/item_merge_text_0".equals(tag)) {
          return new ItemMergeTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_merge_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERGEVIDEO: {
        if ("layout/item_merge_video_0".equals(tag)) {
          return new ItemMergeVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_merge_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERGEMSGRECEIVE: {
        if ("layout/item_mergemsg_receive_0".equals(tag)) {
          return new ItemMergemsgReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mergemsg_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERGEMSGSEND: {
        if ("layout/item_mergemsg_send_0".equals(tag)) {
          return new ItemMergemsgSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mergemsg_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOSUPPORTMSGTYPE: {
        if ("layout/item_no_support_msg_type_0".equals(tag)) {
          return new ItemNoSupportMsgTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_no_support_msg_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTMESSAGE: {
        if ("layout/item_recent_message_0".equals(tag)) {
          return new ItemRecentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_message is invalid. Received: " + tag);
      }
      // The expected tag is "layout/item_recent_message_2_0": the _0 suffix follows the layout's
      // own _2. It therefore never equals item_recent_message's "layout/item_recent_message_0",
      // and a view of one of these layouts cannot pass the check for the other.
      case  LAYOUT_ITEMRECENTMESSAGE2: {
        if ("layout/item_recent_message_2_0".equals(tag)) {
          return new ItemRecentMessage2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_message_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREDPACKETRECEIVE: {
        if ("layout/item_red_packet_receive_0".equals(tag)) {
          return new ItemRedPacketReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_packet_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREDPACKETSEND: {
        if ("layout/item_red_packet_send_0".equals(tag)) {
          return new ItemRedPacketSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_packet_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRTCRECEIVE: {
        if ("layout/item_rtc_receive_0".equals(tag)) {
          return new ItemRtcReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rtc_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRTCSEND: {
        if ("layout/item_rtc_send_0".equals(tag)) {
          return new ItemRtcSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rtc_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHINFO: {
        if ("layout/item_search_info_0".equals(tag)) {
          return new ItemSearchInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHMESSAGE: {
        if ("layout/item_search_message_0".equals(tag)) {
          return new ItemSearchMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSESSIONBOTTOMMENULAYOUT: {
        if ("layout/item_session_bottom_menu_layout_0".equals(tag)) {
          return new ItemSessionBottomMenuLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_session_bottom_menu_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSESSIONOOGELAYOUT: {
        if ("layout/item_session_ooge_layout_0".equals(tag)) {
          // The tag string keeps the layout name as written, "ooge" included. The same string must
          // appear in InnerLayoutIdLookup for getLayoutId to find this layout.
          return new ItemSessionOogeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_session_ooge_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTICKERRECEIVE: {
        if ("layout/item_sticker_receive_0".equals(tag)) {
          return new ItemStickerReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTICKERSEND: {
        if ("layout/item_sticker_send_0".equals(tag)) {
          return new ItemStickerSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTRECEIVE: {
        if ("layout/item_text_receive_0".equals(tag)) {
          return new ItemTextReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTSEND: {
        if ("layout/item_text_send_0".equals(tag)) {
          return new ItemTextSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTITLE: {
        if ("layout/item_title_0".equals(tag)) {
          return new ItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEORECEIVE: {
        if ("layout/item_video_receive_0".equals(tag)) {
          return new ItemVideoReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSEND: {
        if ("layout/item_video_send_0".equals(tag)) {
          return new ItemVideoSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_send is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERSEARCHITEM: {
        if ("layout/recycler_search_item_0".equals(tag)) {
          return new RecyclerSearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCH: {
        if ("layout/view_search_0".equals(tag)) {
          return new ViewSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
      }
    }
    // As in the first block, every id routed here by getDataBinder (51 to 78) has a case that
    // returns or throws. This null is reached only by an id that has no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id that was never registered, get returns 0. That includes layouts belonging
    // to the mappers returned by collectDependencies.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only values from 1 to 78 are stored, so this test separates known layouts from the 0 that a
    // miss returns. Unknown layouts skip the tag check entirely.
    if(internalId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        // The tag is checked here, before any switch, so a known layout with no tag fails with
        // this RuntimeException rather than the IllegalArgumentException from a case. The switch
        // methods can therefore assume a non-null tag.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into blocks of fifty: 1 to 50 give 0 and 51 to 78 give 1.
      // For example, item_recent_message has internal id 60, and (60 - 1) / 50 = 1 sends it to
      // internalGetViewDataBinding1. A value of 101 or more would give 2, match no case and leave
      // the switch.
      switch((internalId - 1) / 50) {
        case 0:  {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1:  {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unknown layout, or for a block number with no case. In both cases the caller
    // gets null and no exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same resource-id table as the single-view method, so an unknown layout again
    // gives 0 and skips the tag check.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // none of these layouts is a merge layout; only the tag of the first view is checked
    if(internalId > 0 && views[0].getTag() == null) {
      // Thrown only when the layout is known and the first view has no tag. Other views in the
      // array are not inspected.
      throw new RuntimeException("view must have a tag");
    }
    // When the first view has a tag, or when the layout is unknown, the result is null. No code
    // path in this method constructs a binding from a view array.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 without touching the map. That is the same value a failed lookup
      // gives below, so callers see one "not found" value.
      return 0;
    }
    // This is the first read of InnerLayoutIdLookup.sKeys, so that nested class, and its static
    // block, is initialized on the first call to getLayoutId. It is not initialized when this
    // mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a miss returns 0 instead of throwing. For example,
    // "layout/item_title_0" returns R.layout.item_title, while "layout/item_title_1" is not a key
    // and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. Ids from 0 to 125 give a name, and any other
    // id gives null. As with getLayoutId, the first call initializes InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // A null from the lookup is returned as is, so callers must handle null for ids outside the
    // table.
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two adds below. Each call builds a new list holding new mapper
    // instances, so nothing is cached between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the baseAdapters mapper from the data binding library, added before the
    // com.pelronor.uimcore one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of the com.pelronor.uimcore module comes second. Layouts and tags that belong to
    // that module are not in this class's tables.
    result.add(new com.pelronor.uimcore.DataBinderMapperImpl());
    // Callers receive their own list each time, so changes they make to it do not affect later
    // calls.
    return result;
  }

  /**
   * Holds the table of binding-variable ids and their names that convertBrIdToString reads. As a
   * static nested class, it is initialized on the first access to sKeys, not together with the
   * outer class.
   */
  private static class InnerBrLookup {
    /**
     * There are 126 entries, for ids 0 to 125. The initial capacity of 127 leaves room for all of
     * them, so the static block fills the array without growing it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(127);

    static {
      // Id 0 maps to "_all", the name the data binding library uses for id 0.
      sKeys.put(0, "_all");
      sKeys.put(1, "deptName");
      sKeys.put(2, "fileName");
      sKeys.put(3, "uncheckedClick");
      sKeys.put(4, "lastMsgData");
      sKeys.put(5, "currentMsgId");
      sKeys.put(6, "userSort");
      sKeys.put(7, "showSortContact");
      sKeys.put(8, "tel");
      sKeys.put(9, "text");
      sKeys.put(10, "msgSource");
      sKeys.put(11, "isShowAddAll");
      sKeys.put(12, "announcement");
      sKeys.put(13, "ext");
      sKeys.put(14, "updatedTime");
      sKeys.put(15, "deptId");
      // Names are stored exactly as written, underscores included. "quote_msg_id" here and
      // "session_id" at id 55 are returned in that form.
      sKeys.put(16, "quote_msg_id");
      sKeys.put(17, "checkCommand");
      sKeys.put(18, "version");
      sKeys.put(19, "sortClick");
      sKeys.put(20, "exit");
      sKeys.put(21, "groupName");
      sKeys.put(22, "childUserIds");
      sKeys.put(23, "phone");
      sKeys.put(24, "groupViewModel");
      sKeys.put(25, "oogeConfig");
      sKeys.put(26, "oogeAvatar");
      sKeys.put(27, "status");
      sKeys.put(28, "object");
      sKeys.put(29, "disMiss");
      sKeys.put(30, "oogeSecretKey");
      sKeys.put(31, "showBack");
      sKeys.put(32, "isUnder");
      sKeys.put(33, "showGroupCheck");
      sKeys.put(34, "msgId");
      sKeys.put(35, "totalCount");
      sKeys.put(36, "shieldStatus");
      sKeys.put(37, "preMsgId");
      sKeys.put(38, "uid");
      sKeys.put(39, "showAdd");
      sKeys.put(40, "memberList");
      sKeys.put(41, "latestAtMsgId");
      sKeys.put(42, "is_stick");
      sKeys.put(43, "attachFileLocalPath");
      // "ShowSortContact" and "showSortContact" at id 7 differ only in the case of their first
      // letter. They are separate entries under separate ids, and each id returns its own
      // spelling.
      sKeys.put(44, "ShowSortContact");
      sKeys.put(45, "optUid");
      sKeys.put(46, "unreadCnt");
      sKeys.put(47, "sessionType");
      sKeys.put(48, "email");
      sKeys.put(49, "iView");
      sKeys.put(50, "showVM");
      sKeys.put(51, "rz_msg_time");
      sKeys.put(52, "onlineCount");
      sKeys.put(53, "sex");
      sKeys.put(54, "isAddAll");
      sKeys.put(55, "session_id");
      sKeys.put(56, "avatar");
      sKeys.put(57, "fileMd5");
      sKeys.put(58, "sessionId");
      sKeys.put(59, "menu");
      sKeys.put(60, "userId");
      sKeys.put(61, "sessionReadId");
      sKeys.put(62, "createTime");
      sKeys.put(63, "oogeStatus");
      sKeys.put(64, "operation");
      sKeys.put(65, "parentDeptId");
      sKeys.put(66, "parentOogeId");
      sKeys.put(67, "oogeName");
      sKeys.put(68, "sortTime");
      sKeys.put(69, "groupId");
      sKeys.put(70, "sign");
      sKeys.put(71, "view");
      sKeys.put(72, "onlineClient");
      sKeys.put(73, "searchCommand");
      sKeys.put(74, "childDepartIds");
      sKeys.put(75, "last");
      sKeys.put(76, "msgReadId");
      sKeys.put(77, "level");
      sKeys.put(78, "nickName");
      sKeys.put(79, "checkedClick");
      sKeys.put(80, "groupClick");
      sKeys.put(81, "contactViewModel");
      sKeys.put(82, "sort");
      sKeys.put(83, "showReSend");
      sKeys.put(84, "showHeadLoad");
      sKeys.put(85, "attachFileTransferType");
      sKeys.put(86, "showSubTitle");
      sKeys.put(87, "itemVM");
      sKeys.put(88, "fileSize");
      sKeys.put(89, "itemModel");
      sKeys.put(90, "showTitle");
      sKeys.put(91, "vm");
      sKeys.put(92, "backCommand");
      sKeys.put(93, "viewModel");
      sKeys.put(94, "userType");
      sKeys.put(95, "ownerUid");
      sKeys.put(96, "readUid");
      sKeys.put(97, "fileId");
      sKeys.put(98, "session");
      sKeys.put(99, "title");
      sKeys.put(100, "unReadStatus");
      sKeys.put(101, "content");
      sKeys.put(102, "oogeId");
      sKeys.put(103, "draftContent");
      sKeys.put(104, "ready");
      // "ContactViewModel" here and "contactViewModel" at id 81 are likewise two distinct names
      // with two distinct ids.
      sKeys.put(105, "ContactViewModel");
      sKeys.put(106, "showSearch");
      sKeys.put(107, "session_isLast");
      sKeys.put(108, "msgData");
      sKeys.put(109, "transmitMsg");
      sKeys.put(110, "closeClick");
      sKeys.put(111, "showReSendAddAll");
      sKeys.put(112, "process");
      sKeys.put(113, "oogeBadgeNumber");
      sKeys.put(114, "oogeDescription");
      sKeys.put(115, "attachFileTransferStatus");
      sKeys.put(116, "filePath");
      sKeys.put(117, "message");
      sKeys.put(118, "totalSize");
      sKeys.put(119, "obj");
      sKeys.put(120, "showSessionMsg");
      sKeys.put(121, "time");
      sKeys.put(122, "onlineReady");
      sKeys.put(123, "isShowFolderContact");
      sKeys.put(124, "user");
      // Id 125 is the highest key. Any id above it, or below 0, is a miss that convertBrIdToString
      // reports as null.
      sKeys.put(125, "age");
    }
  }

  /**
   * Maps each tag string to its layout resource id for getLayoutId. Like InnerBrLookup, it is
   * initialized on the first access to sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 78 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. Each key must equal
     * the literal used in that layout's switch case. If a string changed here alone, getLayoutId
     * would no longer find the layout for a view whose tag the switch still accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);

    static {
      // Keys follow the pattern "layout/" plus the layout name plus "_0". Values are the same
      // resource ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys.
      sKeys.put("layout/activity_audio_video_pre_0", R.layout.activity_audio_video_pre);
      sKeys.put("layout/activity_group_0", R.layout.activity_group);
      sKeys.put("layout/activity_group_panel_0", R.layout.activity_group_panel);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_list_0", R.layout.activity_member_list);
      sKeys.put("layout/activity_merge_message_0", R.layout.activity_merge_message);
      sKeys.put("layout/activity_my_location_0", R.layout.activity_my_location);
      sKeys.put("layout/activity_recent_message_0", R.layout.activity_recent_message);
      sKeys.put("layout/activity_scan_result_0", R.layout.activity_scan_result);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_message_0", R.layout.activity_search_message);
      sKeys.put("layout/activity_session_0", R.layout.activity_session);
      sKeys.put("layout/activity_session_info_0", R.layout.activity_session_info);
      sKeys.put("layout/activity_show_big_image_0", R.layout.activity_show_big_image);
      sKeys.put("layout/activity_show_file_detail_0", R.layout.activity_show_file_detail);
      sKeys.put("layout/activity_show_video_0", R.layout.activity_show_video);
      sKeys.put("layout/activity_take_photo_0", R.layout.activity_take_photo);
      sKeys.put("layout/activity_update_content_0", R.layout.activity_update_content);
      sKeys.put("layout/activity_update_group_name_0", R.layout.activity_update_group_name);
      sKeys.put("layout/fragment_calender_0", R.layout.fragment_calender);
      sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      sKeys.put("layout/fragment_contacts_details_0", R.layout.fragment_contacts_details);
      sKeys.put("layout/fragment_contacts_main_0", R.layout.fragment_contacts_main);
      sKeys.put("layout/fragment_contacts_tree_0", R.layout.fragment_contacts_tree);
      sKeys.put("layout/fragment_group_panel_0", R.layout.fragment_group_panel);
      sKeys.put("layout/fragment_member_message_0", R.layout.fragment_member_message);
      sKeys.put("layout/fragment_recent_message_0", R.layout.fragment_recent_message);
      sKeys.put("layout/fragment_search_message_0", R.layout.fragment_search_message);
      sKeys.put("layout/include_func_layout_0", R.layout.include_func_layout);
      sKeys.put("layout/include_toolbar_0", R.layout.include_toolbar);
      sKeys.put("layout/include_toolbar_contact_0", R.layout.include_toolbar_contact);
      sKeys.put("layout/item_audio_receive_0", R.layout.item_audio_receive);
      sKeys.put("layout/item_audio_send_0", R.layout.item_audio_send);
      sKeys.put("layout/item_contact_0", R.layout.item_contact);
      sKeys.put("layout/item_contact_tree_0", R.layout.item_contact_tree);
      sKeys.put("layout/item_contact_user_0", R.layout.item_contact_user);
      sKeys.put("layout/item_custommsg_receive_0", R.layout.item_custommsg_receive);
      sKeys.put("layout/item_file_receive_0", R.layout.item_file_receive);
      sKeys.put("layout/item_file_send_0", R.layout.item_file_send);
      sKeys.put("layout/item_first_level_0", R.layout.item_first_level);
      sKeys.put("layout/item_group_action_msg_type_0", R.layout.item_group_action_msg_type);
      sKeys.put("layout/item_group_session_0", R.layout.item_group_session);
      sKeys.put("layout/item_image_receive_0", R.layout.item_image_receive);
      sKeys.put("layout/item_image_send_0", R.layout.item_image_send);
      sKeys.put("layout/item_layout_contact_depart_0", R.layout.item_layout_contact_depart);
      sKeys.put("layout/item_location_receive_0", R.layout.item_location_receive);
      sKeys.put("layout/item_location_send_0", R.layout.item_location_send);
      sKeys.put("layout/item_member_info_0", R.layout.item_member_info);
      sKeys.put("layout/item_member_info_end_0", R.layout.item_member_info_end);
      sKeys.put("layout/item_member_list_info_0", R.layout.item_member_list_info);
      sKeys.put("layout/item_merge_file_0", R.layout.item_merge_file);
      sKeys.put("layout/item_merge_image_0", R.layout.item_merge_image);
      sKeys.put("layout/item_merge_no_support_msg_0", R.layout.item_merge_no_support_msg);
      sKeys.put("layout/item_merge_text_0", R.layout.item_merge_text);
      sKeys.put("layout/item_merge_video_0", R.layout.item_merge_video);
      sKeys.put("layout/item_mergemsg_receive_0", R.layout.item_mergemsg_receive);
      sKeys.put("layout/item_mergemsg_send_0", R.layout.item_mergemsg_send);
      sKeys.put("layout/item_no_support_msg_type_0", R.layout.item_no_support_msg_type);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_recent_message_0", R.layout.item_recent_message);
      // The key carries both the layout's own _2 and the _0 suffix, matching the tag the switch
      // case for item_recent_message_2 expects.
      sKeys.put("layout/item_recent_message_2_0", R.layout.item_recent_message_2);
      sKeys.put("layout/item_red_packet_receive_0", R.layout.item_red_packet_receive);
      sKeys.put("layout/item_red_packet_send_0", R.layout.item_red_packet_send);
      sKeys.put("layout/item_rtc_receive_0", R.layout.item_rtc_receive);
      sKeys.put("layout/item_rtc_send_0", R.layout.item_rtc_send);
      sKeys.put("layout/item_search_info_0", R.layout.item_search_info);
      sKeys.put("layout/item_search_message_0", R.layout.item_search_message);
      sKeys.put("layout/item_session_bottom_menu_layout_0", R.layout.item_session_bottom_menu_layout);
      sKeys.put("layout/item_session_ooge_layout_0", R.layout.item_session_ooge_layout);
      sKeys.put("layout/item_sticker_receive_0", R.layout.item_sticker_receive);
      sKeys.put("layout/item_sticker_send_0", R.layout.item_sticker_send);
      sKeys.put("layout/item_text_receive_0", R.layout.item_text_receive);
      sKeys.put("layout/item_text_send_0", R.layout.item_text_send);
      sKeys.put("layout/item_title_0", R.layout.item_title);
      sKeys.put("layout/item_video_receive_0", R.layout.item_video_receive);
      sKeys.put("layout/item_video_send_0", R.layout.item_video_send);
      sKeys.put("layout/recycler_search_item_0", R.layout.recycler_search_item);
      // The last key is view_search, making 78 keys to match the 78 entries registered in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_search_0", R.layout.view_search);
    }
  }
}
