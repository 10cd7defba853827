/*
 * Stores and queries message templates by forwarding each call to the template DAO from
 * DAOFactory.getInstance(). Method names here do not always match the DAO's: datagridLoad calls
 * load, while the other methods keep their names.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Template;
import com.ys.service.database.ITemplateService;

import java.util.List;

public class TemplateServiceImpl implements ITemplateService {

	public void saveTemplate(Template template) {
		DAOFactory.getInstance().getTemplateDAO().saveTemplate(template);
	}

	public void deleteTemplate(String ids) {
		DAOFactory.getInstance().getTemplateDAO().deleteTemplate(ids);
	}

	/**
	 * Delegates to the DAO's load with the page, rows and three filters in the same order; count
	 * takes the same three filters.
	 */
	public List<Template> datagridLoad(int page, int rows, String name, String content, String matchchar) {
		return DAOFactory.getInstance().getTemplateDAO().load(page, rows, name, content, matchchar);
	}

	public int count(String name, String content, String matchchar) {
		return DAOFactory.getInstance().getTemplateDAO().count(name, content, matchchar);
	}

	public List<Template> getAll() {
		return DAOFactory.getInstance().getTemplateDAO().getAll();
	}

	/**
	 * Calls the DAO's alertTemplate with the whole Template object.
	 */
	public void alertTemplate(Template template) {
		DAOFactory.getInstance().getTemplateDAO().alertTemplate(template);
	}

	/**
	 * Passes startrow and startcol to the DAO's editStartEnd in that order, together with the
	 * template id.
	 */
	public void editStartEnd(int id, int startrow, int startcol) {
		DAOFactory.getInstance().getTemplateDAO().editStartEnd(id, startrow, startcol);
	}

	public List<Template> getSystemAll() {
		return DAOFactory.getInstance().getTemplateDAO().getSystemAll();
	}
}
