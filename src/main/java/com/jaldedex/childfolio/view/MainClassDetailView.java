/*
 * Shows a class's children as a grid of avatars next to a list of group filters, inside a
 * pull-to-refresh container, and reports every selection change to a listener. setClassDetail
 * loads a class object: the list shows an "all" entry followed by one entry per group, and tapping
 * an entry sets mCurrentSelectIndex and reloads the grid with that group's active children. Grid
 * taps add or remove children in the shared mSelectedChildObjects list. In multi-select mode they
 * toggle freely; otherwise only one child stays selected. The select-all label's text doubles as
 * state, and both listeners are called directly, so they are expected to be set before a refresh
 * or a tap happens.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MainClassDetailView extends FrameLayout {
	private OnClassDetailChildClickListener mChildClickListener;
	private OnClassDetailRefreshListener mRefreshListener;
	@BindView(R.id.name_list)
	EmbedListView mListView;
	@BindView(R.id.gl_header_list)
	EmbedGridView mGridView;
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout mRefreshLayout;
	@BindView(R.id.rl_select)
	RelativeLayout         mSelected;
	@BindView(R.id.tv_select)
	TextView               mSelectAll;
	@BindView(R.id.select_student_num)
	TextView               select_student_num;
	private ClassGroupAdapter mGroupAdapter;
	private ChildHeadAdapter mHeadAdapter;
	/**
	 * 0 means the "all" entry; any n > 0 is read as classGroupObjectList.get(n - 1), because
	 * getNames puts "all" at position 0 ahead of the groups.
	 */
	private int                 mCurrentSelectIndex = 0;
	private boolean             isMultiSelected     = false;
	private com.jaldedex.childfolio.net.pojo.classes.Class mClassObject;
	/**
	 * Shared by both adapters and the select-all button. It is cleared whenever the class or the
	 * chosen group changes, so it only ever holds children of the current view.
	 */
	private final List mSelectedChildObjects = new ArrayList();

	public MainClassDetailView(Context context) {
		this(context, null);
	}

	public MainClassDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainClassDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with attachToRoot true makes the layout this view's content, and
		// ButterKnife.bind must run before any @BindView field is touched below.
		LayoutInflater.from(context).inflate(R.layout.layout_main_class_detail, this, true);
		ButterKnife.bind(this);
		ProgressLayout headerView = new ProgressLayout(getContext());
		headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
		mRefreshLayout.setHeaderView(headerView);
		mRefreshLayout.setOverScrollBottomShow(false);
		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setEnableLoadmore(false);
		// A pull only forwards to mRefreshListener; the spinner keeps going until the caller
		// invokes finishRefreshing.
		mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				mRefreshListener.refresh();
			}
		});
		// The select bar stays hidden until setMultiSelectedEnable(true) shows it.
		mSelected.setVisibility(GONE);
		mSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's current text decides the action: the "select all" string selects,
				// the "select none" string clears. Any other text does nothing, although the
				// selection is still emptied on the next line.
				String text = mSelectAll.getText().toString();
				// Clearing first lets both branches start from an empty list, so the clear branch
				// can report the emptied list as it stands.
				mSelectedChildObjects.clear();
				if (text.equals(getContext().getString(R.string.str_student_select_all))) {
					//选中列表全选
					mSelectAll.setText(R.string.str_student_select_null);
					String TeacherNews ="";
					// The target set follows the chosen list entry: index 0 takes every active
					// child of the class, and index n takes group n - 1. The chosen label is also
					// stored under "classTeam" through SpHandler.
					if (mCurrentSelectIndex == 0) {
						mSelectedChildObjects.addAll(mClassObject.getAllActiveChildList());
						TeacherNews = getContext().getString(R.string.str_student_all);
						SpHandler.getInstance(getContext()).putString("classTeam", TeacherNews);

					}else{
						mSelectedChildObjects.addAll(mClassObject.classGroupObjectList.get(mCurrentSelectIndex-1).getAllActiveChildList());
						TeacherNews = mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).classGroupName;
						SpHandler.getInstance(getContext()).putString("classTeam", TeacherNews);
					}

					String header;
					// The plural string is used only for more than one child; both 0 and 1 use the
					// singular form.
					if (mSelectedChildObjects.size() > 1) {
						header = getResources().getString(R.string.str_add_moment_select_child_num_s, mSelectedChildObjects.size());
					} else {
						header = getResources().getString(R.string.str_add_moment_select_child_num, mSelectedChildObjects.size());
					}
					select_student_num.setText(header);
					mHeadAdapter.notifyDataSetChanged();
					mChildClickListener.selectedChild(mSelectedChildObjects, false);
				} else if (text.equals(getContext().getString(R.string.str_student_select_null))) {
					//选中列表取消全选
					select_student_num.setText(getResources().getString(R.string.str_add_moment_select_child_num, 0));
					mSelectAll.setText(R.string.str_student_select_all);
					mHeadAdapter.notifyDataSetChanged();
					mChildClickListener.selectedChild(mSelectedChildObjects, false);
				}
			}
		});

		mHeadAdapter = new ChildHeadAdapter();
		mGridView.setAdapter(mHeadAdapter);
		mGroupAdapter = new ClassGroupAdapter();
		mListView.setAdapter(mGroupAdapter);

	}

	public void setChildClickListener(OnClassDetailChildClickListener listener) {
		mChildClickListener = listener;
	}

	public void setRefreshListener(OnClassDetailRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setRefreshOrLoadMore(boolean enableRefresh, boolean enableLoadMore) {
		mRefreshLayout.setEnableRefresh(enableRefresh);
		mRefreshLayout.setEnableLoadmore(enableLoadMore);
	}

	/**
	 * Resetting the index to 0 does not redraw the adapters. Pull-to-refresh is turned off while
	 * multi-select is on.
	 */
	public void setMultiSelectedEnable(boolean enable) {
		this.isMultiSelected = enable;
		mCurrentSelectIndex = 0;
		if (isMultiSelected) {
			mRefreshLayout.setEnableRefresh(false);
			mSelected.setVisibility(VISIBLE);
		} else {
			mRefreshLayout.setEnableRefresh(true);
			mSelected.setVisibility(GONE);
		}
	}

	/**
	 * The caller's selection is copied into the shared list. The button shows "select none" once
	 * the selection is at least as large as the class's active total, for example 5 of 5. A null
	 * list shows a count of 0 with the plural string. Groups are then sorted in place on the class
	 * object before both adapters reload.
	 */
	public void setClassDetail(com.jaldedex.childfolio.net.pojo.classes.Class currentClass, List selectedChildList) {
		mCurrentSelectIndex = 0;
		mClassObject = currentClass;
		mSelectedChildObjects.clear();
		if (selectedChildList != null) {
			mSelectedChildObjects.addAll(selectedChildList);
			String header;
			if (mSelectedChildObjects.size() > 1) {
				header = getResources().getString(R.string.str_add_moment_select_child_num_s, mSelectedChildObjects.size());
			} else {
				header = getResources().getString(R.string.str_add_moment_select_child_num, mSelectedChildObjects.size());
			}
			select_student_num.setText(header);

			if (mSelectedChildObjects.size() >= mClassObject.getAllActiveChildList().size()) {
				mSelectAll.setText(R.string.str_student_select_null);
			} else {
				mSelectAll.setText(R.string.str_student_select_all);
			}
		} else {
			select_student_num.setText(getResources().getString(R.string.str_add_moment_select_child_num_s, 0));
		}
		CollectionUtils.sortClassGroup(mClassObject.classGroupObjectList);
		mHeadAdapter.update(mClassObject.getAllActiveChildList());
		mGroupAdapter.update(getNames(mClassObject));
	}

	/**
	 * Cuts the list down to its "all" entry. It reads mClassObject, so setClassDetail must have
	 * been called first.
	 */
	public void setClassAllStudents(){
		List<String> names = new ArrayList<>();
		names.add(getNames(mClassObject).get(0));
		mGroupAdapter.update(names);
	}

	/**
	 * Passing null to both adapters makes their counts 0, which empties the grid and the list.
	 */
	public void emptyClassDetail() {
		mCurrentSelectIndex = 0;
		mClassObject = null;
		mSelectedChildObjects.clear();
		mHeadAdapter.update(null);
		mGroupAdapter.update(null);
	}

	public void finishRefreshing() {
		mRefreshLayout.finishRefreshing();
	}

	/**
	 * Builds "name (count)" labels from each group's active children and sorts them
	 * case-insensitively, then prepends the "all" label with the class total so it stays at
	 * position 0. For example, groups "b" with 3 and "a" with 2 give the "all" label with (5),
	 * then "a (2)", then "b (3)".
	 */
	private List<String> getNames(com.jaldedex.childfolio.net.pojo.classes.Class currentClass) {
		LinkedList<String> names = new LinkedList<>();
		if (currentClass.classGroupObjectList != null && currentClass.classGroupObjectList.size() > 0) {
			int size = currentClass.classGroupObjectList.size();
			for (int i = 0; i < size; i++) {
				names.add(currentClass.classGroupObjectList.get(i).classGroupName + " (" + currentClass.classGroupObjectList.get(i)
							.getAllActiveChildList().size() + ")");
			}
			CollectionUtils.sortStringIgnoreCase(names);
		}
		names.addFirst(getContext().getString(R.string.str_student_all) + " (" + currentClass.getAllActiveChildList().size() + ")");
		return names;
	}

	private class ChildHeadAdapter extends BaseAdapter {
		List<Child> childList;

		/**
		 * The list is kept by reference, not copied, and is passed to CollectionUtils.sortChild
		 * before the grid redraws. A null list shows nothing.
		 */
		public void update(List childList) {
			this.childList = childList;
			if (this.childList != null) {
				CollectionUtils.sortChild(this.childList);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (childList == null) {
				return 0;
			}
			return childList.size();
		}

		@Override
		public Object getItem(int position) {
			if (childList == null) {
				return null;
			}
			return childList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are recycled: a new cell is inflated only when convertView is null, and its
			// holder travels in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.layout_main_class_grid_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A null child skips binding, so a recycled cell keeps whatever it showed before.
			Child child = childList.get(position);
			if (child != null) {
				holder.bindView(child, convertView.getContext());
			}

			return convertView;
		}

		private class ViewHolder {
			View              mView;
			TextCircleImageView mHeader;
			TextView mName;
			ImageView mImg;

			public ViewHolder(View view) {
				mHeader = (TextCircleImageView) view.findViewById(R.id.sv_header);
				mName = (TextView) view.findViewById(R.id.tv_name);
				mImg = (ImageView) view.findViewById(R.id.iv_select);
				mView = view;
			}

			public void bindView(final Child child, Context context) {
				// Locale.ENGLISH only equals a bare "en" locale, so "en_GB" and other English
				// regions fall through to the last-name-first format.
				Locale locale = getResources().getConfiguration().locale;
				if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
					mName.setText(child.fam_member.firstName);
				} else {
					mName.setText(child.fam_member.lastName + " " + child.fam_member.firstName);
				}
				// A non-empty photo URL loads an image; otherwise the avatar draws the child's
				// initials from the first and last names.
				if (!TextUtils.isEmpty(child.getPhotoUrl())) {
					mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), context));
				} else {
					mHeader.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
				}
				mView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In multi-select mode a tap toggles this child and updates only this
						// cell's highlight, then re-checks the select-all label against the
						// current group's size.
						if (isMultiSelected) {
							if (mSelectedChildObjects.contains(child)) {
								mSelectedChildObjects.remove(child);
								String lable;
								if (mSelectedChildObjects.size() > 1) {
									lable = getResources().getString(R.string.str_add_moment_select_child_num_s, mSelectedChildObjects.size());
								} else {
									lable = getResources().getString(R.string.str_add_moment_select_child_num, mSelectedChildObjects.size());
								}
								select_student_num.setText(lable);
								mHeader.setSelected(false);
								mImg.setVisibility(GONE);
							} else {
								mSelectedChildObjects.add(child);
								String lable;
								if (mSelectedChildObjects.size() > 1) {
									lable = getResources().getString(R.string.str_add_moment_select_child_num_s, mSelectedChildObjects.size());
								} else {
									lable = getResources().getString(R.string.str_add_moment_select_child_num, mSelectedChildObjects.size());
								}
								select_student_num.setText(lable);
								mHeader.setSelected(true);
								mImg.setVisibility(VISIBLE);
							}
							checkSelectAll(mSelectedChildObjects);
							mChildClickListener.selectedChild(mSelectedChildObjects, false);
						} else {
							// Tapping the already-selected child in single mode deselects it. The
							// listener then gets null while "all" is chosen, or the whole active
							// list of the chosen group, not an empty list.
							if (mSelectedChildObjects.contains(child)) {
								mSelectedChildObjects.remove(child);
								String lable;
								if (mSelectedChildObjects.size() > 1) {
									lable = getResources().getString(R.string.str_add_moment_select_child_num_s, mSelectedChildObjects.size());
								} else {
									lable = getResources().getString(R.string.str_add_moment_select_child_num, mSelectedChildObjects.size());
								}
								select_student_num.setText(lable);
								if (mCurrentSelectIndex == 0) {
									mChildClickListener.selectedChild(null, false);
								} else {
									// The groups are sorted again before the group at index - 1 is
									// picked.
									CollectionUtils.sortClassGroup(mClassObject.classGroupObjectList);
									List selectedChildObjects = mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList();
									mChildClickListener.selectedChild(selectedChildObjects, false);
								}
							} else {
								// A tap on a new child replaces any earlier choice, so at most one
								// child stays selected.
								mSelectedChildObjects.clear();
								mSelectedChildObjects.add(child);
								mChildClickListener.selectedChild(mSelectedChildObjects, false);
								String lable;
								if (mSelectedChildObjects.size() > 1) {
									lable = getResources().getString(R.string.str_add_moment_select_child_num_s, mSelectedChildObjects.size());
								} else {
									lable = getResources().getString(R.string.str_add_moment_select_child_num, mSelectedChildObjects.size());
								}
								select_student_num.setText(lable);
							}
							// A full redraw is needed here because the previously selected cell
							// must also lose its highlight.
							notifyDataSetChanged();
						}
					}
				});
				// Selection marks are rebuilt from the shared list on every bind, because recycled
				// cells carry the previous child's state.
				if (mSelectedChildObjects == null || !mSelectedChildObjects.contains(child)) {
					mHeader.setSelected(false);
					mImg.setVisibility(GONE);
				} else {
					mHeader.setSelected(true);
					mImg.setVisibility(VISIBLE);
				}
			}


			/**
			 * Only sizes are compared. For example, with index 2 and group 1 holding 4 active
			 * children, a selection of 4 switches the button to "select none".
			 */
			private void checkSelectAll(List<ClassChild> childList){
				if (mCurrentSelectIndex == 0 && childList.size() == mClassObject.getAllActiveChildList().size()){
					mSelectAll.setText(R.string.str_student_select_null);
				}else if(mCurrentSelectIndex > 0 && childList.size()== mClassObject.classGroupObjectList.get(mCurrentSelectIndex-1).getAllActiveChildList().size()){
					mSelectAll.setText(R.string.str_student_select_null);
				}else {
					mSelectAll.setText(R.string.str_student_select_all);
				}
			}
		}
	}


	/**
	 * Lists the labels from getNames and highlights the row at mCurrentSelectIndex.
	 */
	private class ClassGroupAdapter extends BaseAdapter {
		private List<String> names;

		public void update(List<String> names) {
			this.names = names;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			if (names != null) {
				return names.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return names.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.layout_main_class_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bindView(position);
			return convertView;
		}

		private class ViewHolder {
			View    mView;
			TextView nameTV;

			public ViewHolder(View view) {
				nameTV = (TextView) view.findViewById(R.id.tv_group_name);
				mView = view;
			}

			public void bindView(final int position) {
				// Each label goes through StringUtils.decodeEmojiString before display, and a row
				// is selected only when its position equals the current index.
				nameTV.setText(StringUtils.decodeEmojiString(names.get(position)));
				nameTV.setSelected(position == mCurrentSelectIndex);
				mView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap on an entry resets the selection and the select-all label. List
						// positions follow the sorted labels, so the group is found by rebuilding
						// each group's "name (count)" label and matching it, and the first match
						// wins. The listener gets isByCLick true, and the final redraw moves the
						// highlight.
						mCurrentSelectIndex = position;
						mSelectedChildObjects.clear();
						mSelectAll.setText(R.string.str_student_select_all);
						if (mCurrentSelectIndex != 0) {
							for (ClassGroup group : mClassObject.classGroupObjectList) {
								String groupName = group.classGroupName + " (" + group.getAllActiveChildList().size() + ")";
								if (groupName.equals(names.get(position))) {
									List childList = group.getAllActiveChildList();
									mChildClickListener.selectedChild(childList, true);
									mHeadAdapter.update(childList);
									break;
								}
							}
						} else {
							mChildClickListener.selectedChild(null, true);
							mHeadAdapter.update(mClassObject.getAllActiveChildList());
						}
						notifyDataSetChanged();
					}
				});
			}
		}
	}

	/**
	 * Receives the current selection after every change. null is passed when the "all" entry is
	 * tapped, or when a single-mode deselect happens with "all" chosen.
	 */
	public interface OnClassDetailChildClickListener {
		void selectedChild(List<Child> childObjectList, boolean isByCLick);
	}

	public interface OnClassDetailRefreshListener {
		void refresh();
	}
}
