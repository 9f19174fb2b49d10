/*
 * Serves the data-binding lookups for this app module: mapping layout ids and tags to bindings,
 * and binding-variable ids to their names. Its layout tables are empty, so both getDataBinder
 * overloads return null and getLayoutId returns 0 for any tag. The only filled table is the
 * id-to-name table in InnerBrLookup, read by convertBrIdToString. collectDependencies names three
 * further mappers from the library and two other modules. The nested lookup classes hold static
 * tables that the shown code fills once at class initialization and only reads afterwards.
 */
package com.pelronor.inquirydoctor;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  

  /**
   * Maps a global layout id to this module's local index; it is created with capacity 0 and never
   * filled here, so get returns SparseIntArray's default 0 for every id, e.g. get(42) is 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local id marks a layout of this module; with the empty lookup this never
    // holds, so the tag check is skipped and null is returned for every layoutId.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Reached only for a positive local id; a view without a tag then throws instead of yielding
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before views[0] is read, since an empty array would throw
    // ArrayIndexOutOfBoundsException; null or empty input returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so get yields null for every tag; the null test avoids a
    // NullPointerException from unboxing and makes the result 0.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in the table, so anything outside 0 to 130, e.g.
    // 131, gives null, while 0 gives "_all".
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; the capacity of 3 matches the three mappers added below,
    // in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelronor.uimchat.DataBinderMapperImpl());
    result.add(new com.pelronor.uimcore.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 132 holds the 131 entries, ids 0 to 130, without resizing; the static block runs
     * once, on first use of this class from convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(132);

    static {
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
      // Keys run consecutively from 0; names differing only in case, such as showSortContact at id
      // 7 and ShowSortContact at id 44, are separate entries.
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
      sKeys.put(125, "age");
      sKeys.put(126, "stick");
      sKeys.put(127, "secretKey");
      sKeys.put(128, "badgeNumber");
      sKeys.put(129, "description");
      sKeys.put(130, "sessionHasDel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Empty map with capacity 0 and no initializer, so getLayoutId finds no tag in it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

  }
}
