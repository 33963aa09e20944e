/*
 * Extends BaseJson with a public list of BookListsBean entries, each a plain set of public fields
 * describing one book list.
 */
package com.tv.ciyuan.bean;

import com.tv.ciyuan.bean.base.BaseJson;

import java.io.Serializable;
import java.util.List;

public class BookLists extends BaseJson {

	public List<BookListsBean> bookLists;

	/**
	 * A non-static inner class, so creating one outside a BookLists instance needs an enclosing
	 * instance.
	 */
	public class BookListsBean implements Serializable{
		/**
		 * _id : 59e4bba698c7c5271699dd80
		 * title : 年度好味作品
		 * desc : 当下每年都有很多书，人常常看了前边忘后边，囫囵吞枣浅尝辄止，怎么办？当然好好记录下来啊，回看的时候犹如第一次看，更上一层楼的秘诀
		 * bookCount : 152
		 * collectorCount : 88
		 * cover : /stress/2017/10/17/6b53f297b5a6459e9eab79f97eac0791.jpg
		 * gender : male
		 */


		public String _id;
		public String title;
		public String author;
		public String desc;
		public int bookCount;
		public int collectorCount;
		public String cover;
		public String gender;
	}
}
