/*
 * Declares template persistence. datagridLoad and count share the name, number and content
 * filters, with datagridLoad adding page and rows, and editStartEnd takes just a template id and
 * two ints.
 */
package com.ys.service.database;

import com.ys.domain.database.Template;

import java.util.List;

public interface ITemplateService {
	void saveTemplate(Template template);
	void deleteTemplate(String ids);
	List<Template> datagridLoad(int page, int rows, String s_name, String s_number, String s_content);
	int count(String s_name, String s_number, String s_content);
	List<Template> getAll();
	void alertTemplate(Template template);
	void editStartEnd(int templateId, int start, int end);
	List<Template> getSystemAll();
}
