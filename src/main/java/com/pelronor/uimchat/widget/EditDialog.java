/*
 * A confirmation dialog, built from the dialog_resend layout, shows who a message is going to and,
 * for image messages, a thumbnail, then hands the text typed in its input box to the confirm
 * callback. Callers set the labels, listeners, message, session type, chat id, member ids and
 * target list before the dialog is first shown, because onCreate reads these fields once, through
 * initView, initData and initEvent in that order. initData takes one of two header paths: with a
 * target list it fills up to nine avatar slots, one per node, and without one it draws a single
 * avatar from the session type and chat id. Group avatars are composed in the background from up
 * to nine member images.
 */
package com.pelronor.uimchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.combinebitmap.CombineBitmap;
import com.pelronor.combinebitmap.layout.WechatLayoutManager;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.ui.component.group.CreateGroupStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.utils.RxUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EditDialog extends Dialog {
	
	private TextView yes;//确定按钮
	private TextView no;//取消按钮
	private TextView msgTv;//消息内容
	private TextView titleTv;//标题
    private EditText et_leave_msg;

    
	private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
	private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
	private String titleStr;
	/**
	 * Copied from setList and stays null until it is called; initData only handles entries that
	 * are User or Group.
	 */
	private ArrayList<Object> nodes;
	private String messageStr;
	private String yesStr;
	private String noStr;
	/**
	 * With -1 and no target list, initData takes the session type from mMessage instead, so a
	 * message must be set in that case.
	 */
	private Integer sessionType = 0;//-1==未知、1==单聊，2==群聊
    /**
     * Only the image message type changes the layout: it shows the thumbnail instead of the
     * message text.
     */
    private int msgType = 0;
	private String chatId;
	/**
	 * Fallback member list for group avatars when the cached group has no members.
	 */
	private String[] memberids;
	private Message mMessage;
	private RoundAngleImageView cotactImageView;
	//等同于单聊人员
	private HeadImageView headImageView;
	/**
	 * Slot for the first target; ivHead1 to ivHead8 take targets two to nine.
	 */
	private RoundAngleImageView ivHead;
	//多人聊天的人员头像位置信息
	private HeadImageView headImageView1;
	private RoundAngleImageView ivHead1;
	private HeadImageView headImageView2;
	private RoundAngleImageView ivHead2;
	private HeadImageView headImageView3;
	private RoundAngleImageView ivHead3;
	private HeadImageView headImageView4;
	private RoundAngleImageView ivHead4;
	private HeadImageView headImageView5;
	private RoundAngleImageView ivHead5;
	private HeadImageView headImageView6;
	private RoundAngleImageView ivHead6;
	private HeadImageView headImageView7;
	private RoundAngleImageView ivHead7;
	private HeadImageView headImageView8;
	private RoundAngleImageView ivHead8;
	//多人聊天的人名
    private AutoLinearLayout autoLinearLayout;

    public EditDialog(Context context) {
		// The MyDialog style is applied to every instance.
		super(context,R.style.MyDialog);
	}

	/*
	 * 取消按钮被点击了的回调
	 */
	public void setNoOnclickListener(String str,onNoOnclickListener onNoOnclickListener){
		// A null label keeps the label set before, or the layout's own text if none was set.
		if(str !=null){
			noStr = str;
		}
		this.noOnclickListener = onNoOnclickListener;
	}
	/*
	 * 确定按钮被点击了的回调
	 */
	public void setYesOnclickListener(String str,onYesOnclickListener onYesOnclickListener){
		if(str !=null){
			yesStr = str;
		}
		// Listeners can be set before or after creation, because the click handlers read the field
		// on each click.
		this.yesOnclickListener = onYesOnclickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData and initEvent, since both use the views it looks up.
		setContentView(R.layout.dialog_resend);
		//按空白处不能取消对话框
		setCanceledOnTouchOutside(false);
		
		//初始化界面控件
		initView();
		//初始化界面数据
		initData();
		//初始化界面控件的事件
		initEvent();
	}

	/**
	 * 初始化界面的确定和取消监听器
	 */
	private void initEvent() {
		//设置确定按钮被点击后，向外界提供监听
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(yesOnclickListener != null){
					// Passes the current input text. The dialog does not dismiss itself, so the
					// listener must do it.
					yesOnclickListener.onYesClick(et_leave_msg.getText().toString());
				}
			}
		});
		//设置取消按钮被点击后，向外界提供监听
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noOnclickListener != null){
					noOnclickListener.onNoClick();
				}
			}
		});
	}
	
	/**
	 * 从外界Activity为Dialog设置标题
	 * @param title
	 */
	public void setTitle(String title){
		this.titleStr = title;
	}
	public void setList(List<IDataNode> list){
		// Each call replaces the earlier list, and the list passed in must not be null.
		nodes = new ArrayList<Object>();
		nodes.addAll(list);
	}

	public void setImgMessage(Message message){
	    // Used for the image preview and, when the session type is -1 and there is no target list,
	    // as the source of the session type.
	    this.mMessage = message;
    }

	public void setMemberIds(String[] arr){
		this.memberids = arr;
	}
	
	/**
	 * 从外界Activity为Dialog设置内容
	 */
	public void setMessage(String message) {
		this.messageStr = message;
	}

    public void setMessageType(int type){
	    this.msgType = type;
    }

	/**
	 * 设置当前会话的类型，为双人或多人会话
	 * @param sessionType
	 */
	public void setSessionType(int sessionType){
		this.sessionType = sessionType;
	}
	
	/**
	 * 设置当前会话的id，用于设置会话头像
	 * @param chatId
	 */
	public void setChatId(String chatId){
		this.chatId = chatId;
	}
	/**
     * 初始化界面数据
     */
	private void initData() {
		//如果用户自定了title和message
		if(titleStr!=null){
			// Text set here can be overwritten further down when there is exactly one target.
			titleTv.setText(titleStr);
		}
		if(messageStr!=null){
			msgTv.setText(messageStr);
		}
		//如果设置按钮的文字
		if(yesStr!=null){
			yes.setText(yesStr);
		}
		if(noStr!=null){
			no.setText(noStr);
		}

		//图片消息
		if(msgType == BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE){
			cotactImageView.setVisibility(View.VISIBLE);
			
			if(mMessage != null){
				String thumbPath;

				String msgCon ="";
				
				// The thumbnail path prefers the message's local thumb file if it exists, else the
				// path carried in the image message data.
				if(mMessage.getThumbPhotoPath()!=null&&FileUtils.isFileExists(mMessage.getThumbPhotoPath())){
					thumbPath = mMessage.getThumbPhotoPath();
				}else{
					thumbPath = mMessage.getMsgData().getImageMsg().getThumbImagePath();
				}
				// The full-image path is chosen the same way: local attachment if present, else
				// the path in the message data.
				if(mMessage.getAttachFileLocalPath()!=null &&FileUtils.isFileExists(mMessage.getAttachFileLocalPath())){
					msgCon = mMessage.getAttachFileLocalPath();
				}else{
					msgCon = mMessage.getMsgData().getImageMsg().getPath();
				}
				
				String pathUrl = "";
				// The order is existing thumbnail file, then existing full-image file, else empty.
				// Example: thumb file deleted but attachment present gives the attachment path.
				if(!TextUtils.isEmpty(thumbPath)&&FileUtils.isFileExists(thumbPath)){
					pathUrl = thumbPath;
				}else if(!TextUtils.isEmpty(msgCon)&&FileUtils.isFileExists(msgCon)){
					pathUrl = msgCon;
				}
				
				// The view is tagged with the message id under the view's id, and the loaders
				// below receive the same id pair.
				cotactImageView.setTag(R.id.resend_bivPic, mMessage.getMsgId());

				if(TextUtils.isEmpty(pathUrl)){
					// With no existing file, loading falls back to the raw attachment path, with
					// ic_picerror as placeholder and error image.
					ImageUtils.loadImageByUri(cotactImageView,mMessage.getAttachFileLocalPath(),R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.resend_bivPic, mMessage.getMsgId());
				}else{
					/**发送消息可能是gif图片*/
					if(FileUtils.isAPNGFile(pathUrl)||pathUrl.endsWith(".gif")){
						ImageUtils.loadGifByUri(cotactImageView,pathUrl,R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.resend_bivPic,mMessage.getMsgId());
					}else{
						ImageUtils.loadImageByUri(cotactImageView,pathUrl,R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.resend_bivPic,mMessage.getMsgId());
					}	
				}
			}
		}else{
			msgTv.setVisibility(View.VISIBLE);
		}

		if(nodes != null&&nodes.size()>0){
			// Several targets hide the name row. A single target shows it and replaces the title
			// with the user's nickname or the group's built title, overriding any title set by the
			// caller.
			if(nodes.size()>1){
				autoLinearLayout.setVisibility(View.GONE);
			}else{
				autoLinearLayout.setVisibility(View.VISIBLE);
				if(nodes.get(0) instanceof User){
					titleTv.setText(((User) nodes.get(0)).getNickName());
				}else if(nodes.get(0) instanceof Group){
					titleTv.setText(CreateGroupStore.getInstance().setGroupTitle(((Group) nodes.get(0)).getGroupId(), ((Group) nodes.get(0)).getMemberList()));
				}
			}
			//nodes数组长度至少为1
			if(nodes.get(0) instanceof User){
				ivHead.setVisibility(View.VISIBLE);
				EditDialog.loadImage(ivHead, (User) nodes.get(0));
			}else if(nodes.get(0) instanceof Group){
				ivHead.setVisibility(View.VISIBLE);
				onLoadHeadImage(ivHead, ((Group)nodes.get(0)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
			}
			// i runs from 2 to size, and index = i - 1 picks nodes 1 to size-1. Example: three
			// nodes give i = 2 and 3, so nodes 1 and 2 go to ivHead1 and ivHead2. Nodes past the
			// ninth reach default and get no slot.
			for (int i = 2; i < nodes.size() + 1; i++) {
				//0==单人，1==多人
				int index = i-1;
				// 0 means a User node and 1 a Group node, and the value picks the loader in each
				// case below.
				int indexType = 0;
				if(nodes.get(index) instanceof User){
					indexType = 0;
				}else if(nodes.get(index) instanceof Group){
					indexType = 1;
				}
				switch (i) {
				case 2:
					if(indexType == 0){
					    ivHead1.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead1,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead1.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead1, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 3:
					if(indexType == 0){
					    ivHead2.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead2,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead2.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead2, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 4:
					if(indexType == 0){
					    ivHead3.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead3,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead3.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead3, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 5:
					if(indexType == 0){
					    ivHead4.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead4,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead4.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead4, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 6:
					if(indexType == 0){
					    ivHead5.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead5,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead5.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead5, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 7:
					if(indexType == 0){
					    ivHead6.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead6,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead6.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead6, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 8:
					if(indexType == 0){
					    ivHead7.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead7,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead7.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead7, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;
				case 9:
					if(indexType == 0){
					    ivHead8.setVisibility(View.VISIBLE);
						EditDialog.loadImage(ivHead8,(User)nodes.get(index));
					}else if(indexType == 1){
						ivHead8.setVisibility(View.VISIBLE);
						onLoadHeadImage(ivHead8, ((Group)nodes.get(index)).getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
					}
					break;

				default:
					break;
				}
			}
		}else{
			//会话类型未知时取消息的会话类型
			if(sessionType == -1){
				sessionType = mMessage.getSessionType();
			}
			// A single chat passes an empty image path, so bindHeader looks the avatar up by
			// chatId as a user id. Types other than single and group leave the head untouched.
			if(sessionType == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE){
				ivHead.setVisibility(View.VISIBLE);
				EditDialog.bindHeader(ivHead, "", chatId);
			}else if(sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE){
				ivHead.setVisibility(View.VISIBLE);
				onLoadHeadImage(ivHead, chatId, sessionType);
			}
		}
	}
	
	/**
	 * With an empty avatar the default head follows sex: 1 gives the male image and any other
	 * value the female one. Otherwise the avatar is loaded with ic_unknown_head as placeholder and
	 * error image. Expects a non-null user.
	 */
	public static void loadImage(ImageView imageView,User user){
		if(user != null&&TextUtils.isEmpty(user.getAvatar())){
			if(user.getSex() == 1){
				GlideApp.with(imageView.getContext())
						.load(R.drawable.common_head_man)
						.into(imageView);
			}else{
				GlideApp.with(imageView.getContext())
						.load(R.drawable.common_head_woman)
						.into(imageView);
			}
		}else{
			ImageUtils.loadImage(imageView,user.getAvatar(),R.drawable.ic_unknown_head, R.drawable.ic_unknown_head);
		}
	}

	/**
	 * Does nothing for non-group types. userID is used as the group id: cached members come first,
	 * then memberids, and if both are empty the view is left as it was.
	 */
	public void onLoadHeadImage(RoundAngleImageView imageView,String userID,Integer sessionType) {
		if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
			Group group  = ContactStore.ins().getGroupInCache(userID);
			if(group!=null&&group.getMemberList()!=null&&group.getMemberList().size()>0){
				setGroupImage(imageView, group.getMemberList());
			}else{
				if(memberids != null && memberids.length>0){
					List<String> membersArrayList = new ArrayList<>();
					for (String string : memberids) {
						membersArrayList.add(string);
					}
					setGroupImage(imageView, membersArrayList);
				}
			}
		}
	}

	/**
	 * Keeps only the first nine entries, the most the combined grid takes. Example: 12 members
	 * give entries 0 to 8. buildHeadImage turns them into an avatar list, and
	 * schedulersTransformer sets the threads for the work and the callback. The result is drawn as
	 * a 60-size bitmap with 3-pixel light grey gaps.
	 */
	private static void setGroupImage(final RoundAngleImageView imageView, List<String> members){
		int membSize = members.size();
		if (membSize > 9){
			membSize = 9;
		}
		List<String> membersArrayList = new ArrayList<>();
		for (int i=0;i<membSize;i++){
			String avatar = members.get(i);
			membersArrayList.add(avatar);
		}
		IMDataControl.getInstance().buildHeadImage(membersArrayList)//整个群组的头像
				.compose(RxUtils.<List<String>>schedulersTransformer())
				.subscribe(new Consumer<List<String>>() {
					@Override
					public void accept(List<String> avatarList) throws Exception {
						// The combiner takes an array, so the list is converted.
						String[] strings = avatarList.toArray(new String[avatarList.size()]);
						CombineBitmap.init(imageView.getContext())
								.setLayoutManager(new WechatLayoutManager()) // 设置图片的组合规则
								.setSize(60) // 组合后Bitmap的尺寸
								.setGap(3)// 单个图片的间隙大小
								.setGapColor(Color.parseColor("#E8E8E8"))
								.setUrls(strings) // 要加载的url列表,最多9张
								.setImageView(imageView) // 设置要显示的ImageView
								.build();// 开始组合
					}
				});
	}

	/**
	 * A non-empty imagePath is loaded directly and the user lookup is skipped.
	 */
	private static void bindHeader(final ImageView uvHead, String imagePath, String userID){
		if(!TextUtils.isEmpty(imagePath)){
			ImageUtils.loadImage(uvHead, imagePath, R.drawable.ic_unknown_head,R.drawable.ic_unknown_head);
			return;
		}

		// The lookup is synchronous and runs on the caller's thread.
		User user = IMDataControl.getInstance().findUserByIdSysn(userID);

		// Order: the user's avatar, then the female default for sex 0, then the male default for
		// any other sex or an unknown user. Note that loadImage maps sex the other way round,
		// keyed on 1.
		if(user != null && !TextUtils.isEmpty(user.getAvatar())){
			ImageUtils.loadImage(uvHead, user.getAvatar(), R.drawable.ic_unknown_head,R.drawable.ic_unknown_head);
		}else if(user != null && user.getSex() == 0){
			GlideApp.with(uvHead.getContext())
					.load(R.drawable.common_head_woman)
					.into(uvHead);
		}else{
			//找不到用户或没有头像时显示默认头像
			GlideApp.with(uvHead.getContext())
					.load(R.drawable.common_head_man)
					.into(uvHead);
		}
	}
	/**
	 * 初始化界面控件
	 */
	private void initView() {
		// Every id must exist in dialog_resend, or the casts and later calls fail.
		yes = (TextView) findViewById(R.id.tvOk);
		no = (TextView) findViewById(R.id.tvCancle);
		titleTv = (TextView) findViewById(R.id.resend_tvDisplayName);
        et_leave_msg = (EditText) findViewById(R.id.et_resend_leavemsg);

		msgTv = (TextView) findViewById(R.id.resend_contact);
		cotactImageView = (RoundAngleImageView) findViewById(R.id.resend_bivPic);
		headImageView = (HeadImageView) findViewById(R.id.resend_headImg);
		headImageView1 = (HeadImageView)findViewById(R.id.resend_headImg2);
		headImageView2 = (HeadImageView)findViewById(R.id.resend_headImg3);
		headImageView3 = (HeadImageView)findViewById(R.id.resend_headImg4);
		headImageView4 = (HeadImageView)findViewById(R.id.resend_headImg5);
		headImageView5 = (HeadImageView)findViewById(R.id.resend_headImg6);
		headImageView6 = (HeadImageView)findViewById(R.id.resend_headImg7);
		headImageView7 = (HeadImageView)findViewById(R.id.resend_headImg8);
		headImageView8 = (HeadImageView)findViewById(R.id.resend_headImg9);
		//head
		ivHead = (RoundAngleImageView) findViewById(R.id.resend_ivHead);
		ivHead1 = (RoundAngleImageView)findViewById(R.id.resend_ivHead2);
		ivHead2 = (RoundAngleImageView)findViewById(R.id.resend_ivHead3);
		ivHead3 = (RoundAngleImageView)findViewById(R.id.resend_ivHead4);
		ivHead4 = (RoundAngleImageView)findViewById(R.id.resend_ivHead5);
		ivHead5 = (RoundAngleImageView)findViewById(R.id.resend_ivHead6);
		ivHead6 = (RoundAngleImageView)findViewById(R.id.resend_ivHead7);
		ivHead7 = (RoundAngleImageView)findViewById(R.id.resend_ivHead8);
		ivHead8 = (RoundAngleImageView)findViewById(R.id.resend_ivHead9);


		autoLinearLayout = (AutoLinearLayout) findViewById(R.id.resend_name);

	}
	
	/**
	 * 确定键和取消按钮的回调接口
	 * 
	 */
	public interface onYesOnclickListener {
		/**
		 * Receives the input box text at the moment the confirm button is clicked.
		 */
		public void onYesClick(String message);
	}
	public interface onNoOnclickListener {
		public void onNoClick();
	}

    /**dialog居中显示*/
	@Override
	public void show() {
		super.show();
		// On each show the window is centred and made fully opaque.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.alpha = 1f;
		getWindow().setAttributes(layoutParams);
	}

}
