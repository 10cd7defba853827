/*
 * Declares message template storage: save, edit, bulk delete by an id string, paged listing
 * filtered by name, content and matchchar with a matching count, and listing all.
 */
package com.ys.dao;

import com.ys.domain.database.Template;

import java.util.List;

public interface ITemplateDAO {
	/** 保存短信模板 */
	public void saveTemplate(Template template);
	/** 删除短信模板 */
	public void deleteTemplate(String ids);
	/** 加载短信模板列表 */
	public List<Template> load(int page, int rows, String name, String content, String matchchar);
	/** 总记录数 */
	public int count(String name, String content, String matchchar);
	/** 获取所有的短信模板 */
	public List<Template> getAll();
	/** 修改短信模板 */
	public void alertTemplate(Template template);
	
	public void editStartEnd(int id, int startrow, int startcol);
	
	public List<Template> getSystemAll();
}
