/*
 * Declares template persistence. datagridLoad and count share the name, content and matchchar
 * filters, with datagridLoad adding page and rows, and editStartEnd takes a template id with its
 * start row and column.
 */
package com.ys.service.database;

import com.ys.domain.database.Template;

import java.util.List;

public interface ITemplateService {
	void saveTemplate(Template template);
	void deleteTemplate(String ids);
	List<Template> datagridLoad(int page, int rows, String name, String content, String matchchar);
	int count(String name, String content, String matchchar);
	List<Template> getAll();
	void alertTemplate(Template template);
	void editStartEnd(int id, int startrow, int startcol);
	List<Template> getSystemAll();
}
